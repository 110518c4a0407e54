/*
 * The module holds its departments in items. Each GovDeptPublishItemViewModel keeps its news
 * routers in a final list created once, so callers add to that list rather than replace it.
 */
package com.evnedor.wxhn.newslist.home.views.govdeptpublish;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseRouter;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 部门发布模块：标题、部门列表，每个部门有图标、名称与发布的新闻。
 */
public class GovDeptPublishViewModel extends BaseViewModel {
    public String id;
    public String title;
    public String logo;
    public String description;
    /** "1" 时显示“更多” */
    public String showMore;
    public String linkUrl;
    /**
     * Starts empty, not null.
     */
    public List<GovDeptPublishItemViewModel> items = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 一个部门 */
    public static class GovDeptPublishItemViewModel {
        public String title;
        public String icon;
        /**
         * Private and final: getData and getItemData both hand out this same list.
         */
        private final List<BaseRouter> data = new ArrayList<>();

        public void setTitle(String title) {
            this.title = title;
        }

        public List<BaseRouter> getData() {
            return data;
        }

        /**
         * Returns the same value as the public title field; getImageUrl likewise returns icon.
         */
        public String getName() {
            return title;
        }

        public String getImageUrl() {
            return icon;
        }

        public List<BaseRouter> getItemData() {
            return data;
        }
    }
}

/*
 * Holds a village news module: a header, its "more" target, its items and the routers of its news.
 */
package com.evnedor.wxhn.newslist.home.views.xiangwen;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseRouter;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 乡闻模块：标题、“更多”入口、乡闻条目与新闻路由。
 */
public class XiangwenComposeModel extends BaseViewModel {
    public String id;
    public String title;
    public String moreTitle;
    public String moreUrl;
    public String jumpUrl;
    /**
     * Both lists start empty and belong to this model.
     */
    public ArrayList<XiangWenItemListData> itemList = new ArrayList<>();
    public List<BaseRouter> routers = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the field itself, so changes made through it change the model.
     */
    public List<BaseRouter> getRouterList() {
        return routers;
    }
}

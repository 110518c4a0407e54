/*
 * Holds a self-media recommendation module: a title, a "more" address and its accounts.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 新湖南号推荐模块：标题、“更多”地址与推荐的账号。
 */
public class XinHuNanHaoRecommendViewModel extends BaseViewModel {
    public String title;
    public String moreUrl;
    /**
     * Starts empty, never null.
     */
    public List<XinHuNanHaoRecommendItemViewModel> data = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns data itself, so edits through it change the module.
     */
    public List<XinHuNanHaoRecommendItemViewModel> getList() {
        return data;
    }
}

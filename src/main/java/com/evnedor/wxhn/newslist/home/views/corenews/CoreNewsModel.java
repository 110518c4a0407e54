/*
 * A plain holder for the module's text, its picture address and its items, which whoever builds it
 * fills in.
 */
package com.evnedor.wxhn.newslist.home.views.corenews;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 核心要闻模块：标题、副标题、题图与滚动的要闻条目。
 */
public class CoreNewsModel extends BaseViewModel {
    public String moduleTitle;
    public String moduleSubtitle;
    public String picUrl;
    public ArrayList<GcdtItemViewModel> gcdtItems = new ArrayList<>();

    /**
     * Returns gcdtItems itself, not a copy, so a change made through either one is seen by both.
     */
    public List<GcdtItemViewModel> getItemList() {
        return gcdtItems;
    }
}

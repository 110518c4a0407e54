package com.evnedor.wxhn.newslist.home.views.corenews;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 核心要闻中的一条：标题与打开它的路由。
 */
public class GcdtItemViewModel extends BaseViewModel {
    public String newsTitle;

    /** The text the marquee of the card shows for the item. */
    @Override
    public String toString() {
        return newsTitle;
    }
}

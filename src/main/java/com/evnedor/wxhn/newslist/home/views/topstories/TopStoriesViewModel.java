package com.evnedor.wxhn.newslist.home.views.topstories;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/** The scrolling headline card: one headline after the other, with an optional title image. */
public final class TopStoriesViewModel extends TopStoriesModuleViewModel {
    public int rowCount;
    public String titleImageUrl;
    private final List<BaseViewModel> newsList = new ArrayList<>();

    public List<BaseViewModel> getNewsList() { return newsList; }
    public List<BaseViewModel> getDataList() { return getNewsList(); }
    public String getTitleImageUrl() { return titleImageUrl; }
}

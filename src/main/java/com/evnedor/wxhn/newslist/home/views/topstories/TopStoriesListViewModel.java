package com.evnedor.wxhn.newslist.home.views.topstories;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/** The headline list card: a labelled headline a row, at most displayCount of them. */
public final class TopStoriesListViewModel extends TopStoriesModuleViewModel {
    public int maxLines;
    private final List<TopStoriesListItemViewModel> items = new ArrayList<>();

    public List<TopStoriesListItemViewModel> getItems() { return items; }
    public List<TopStoriesListItemViewModel> getDataList() { return getItems(); }
    public int getLimit() { return displayCount; }
    public int getMaxLines() { return maxLines; }

    /** One row: the headline, its column label and the converted news item it opens. */
    public static final class TopStoriesListItemViewModel extends BaseViewModel {
        private String title;
        public String label;
        public BaseViewModel newsViewModel;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTag() { return label; }
    }
}

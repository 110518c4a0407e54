package com.evnedor.wxhn.newslist.home.views.topstories;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * The fields a top-stories module carries (the module head and its display settings), shared by
 * the scrolling headline card and the headline list card.
 */
public abstract class TopStoriesModuleViewModel extends BaseViewModel {
    private String id;
    private String title;
    private String content;
    private int type;
    public boolean showTitle;
    public int titleStyle;
    public boolean showMore;
    public String moreText;
    public String moreUrl;
    public String bgColor;
    public String bgImage;
    public final List<String> tags = new ArrayList<>();
    public final List<Object> extras = new ArrayList<>();
    public int columnCount;
    public boolean autoScroll;
    public int displayCount;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}

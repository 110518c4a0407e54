/*
 * Holds a v32 complaints component. It has a title, a "more" link and two complaint lists, each
 * read through a getter with a different name.
 */
package com.evnedor.wxhn.newslist.home.views.xiangwen;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.beans.Complaint;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 相闻组件（v32）：标题、“更多”入口、最新投诉（按时间）与热门投诉（回复）两个列表。
 */
public class XiangWenComponentViewModelV32 extends BaseViewModel {
    public String title;
    public boolean showTitle;
    public String moreUrl;
    public String moreText;
    public String tsFrom;
    /**
     * Boxed Integer, so it can be null when no count is set.
     */
    public Integer componentCount;
    /**
     * Both lists start empty, never null.
     */
    public List<Complaint> hotComplaints = new ArrayList<>();
    public List<Complaint> complaints = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the latest-complaints list itself, not a copy.
     */
    public List<Complaint> getTimings() {
        return complaints;
    }

    /**
     * Returns hotComplaints itself, so the list is reachable under two names.
     */
    public List<Complaint> getReplys() {
        return hotComplaints;
    }
}

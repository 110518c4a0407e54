/*
 * Holds a v33 complaints component: a head picture, a "more" link and a single complaint list.
 */
package com.evnedor.wxhn.newslist.home.views.xiangwen;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.beans.Complaint;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 相闻组件（v33）：标题、头图、“更多”入口与投诉列表。
 */
public class XiangWenComponentViewModelV33 extends BaseViewModel {
    public String id;
    public String title;
    public boolean showTitle;
    public String headPic;
    public String moreUrl;
    public String moreText;
    public String tsType;
    public String tsFrom;
    /**
     * Starts empty, so a component without complaints reads as an empty list.
     */
    public List<Complaint> complaints = new ArrayList<>();

    /**
     * id and title are public fields, and these setters write the same fields.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

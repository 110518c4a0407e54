/*
 * Text and address fields default to empty strings, except helpText, helpUrl and phone, which
 * start null; both lists start empty.
 */
package com.evnedor.wxhn.newslist.home.views.repoterask;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.api.zimeitihao.EntranceItemData;
import cn.com.elrotor.mobile.common.api.zimeitihao.ReporterAskComponentItemData;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 问记者模块：标题、头图、口号、提问入口、话题、更多入口、功能入口与记者。
 */
public class ReporterAskComponentViewModel extends BaseViewModel {
    public String title = "";
    public String headImage = "";
    public String slogan = "";
    public String askUrl = "";
    public String askText = "";
    public String topicTitle = "";
    public String topicUrl = "";
    public String moreText = "";
    public String moreUrl = "";
    public String helpText;
    public String helpUrl;
    public String phone;
    /**
     * Starts empty, not null.
     */
    public List<EntranceItemData> entrances = new ArrayList<>();
    public List<ReporterAskComponentItemData> askItems = new ArrayList<>();

    /**
     * getTitle and setTitle just read and write the public title field.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns askItems itself under another name, so changes made through either one affect the
     * same list.
     */
    public List<ReporterAskComponentItemData> getReporters() {
        return askItems;
    }
}

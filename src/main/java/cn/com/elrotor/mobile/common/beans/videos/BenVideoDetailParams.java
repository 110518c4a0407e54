/*
 * Carries the detail page's start-up values as private fields behind plain getters and setters.
 * Nothing here checks or derives a value, so each getter returns exactly what was set: null for
 * strings and the list, false for flags, until a setter runs. The position values are kept as
 * text, so callers convert numbers themselves.
 */
package cn.com.elrotor.mobile.common.beans.videos;

import java.io.Serializable;
import java.util.ArrayList;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * What the video detail page opens with (sent as JSON): the video and its column, the list it was
 * opened from with the position in it (page, index, order, refresh time), where it was opened from,
 * and the video topic when it opens one.
 */
public class BenVideoDetailParams implements Serializable {
    /**
     * Page, index, order and rTime are all strings; a caller that needs a number must parse them
     * and handle null.
     */
    private String page;
    private String index;
    private String order;
    private String rTime;
    private String classId;
    private String videoId;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through getVideoList.
     */
    private ArrayList<BaseViewModel> videoList;
    private boolean single;
    /**
     * The three source flags are separate booleans, and nothing here stops more than one from
     * being true at once.
     */
    private boolean fromNewsList;
    private boolean fromPersonal;
    private boolean fromeBenKeHome;
    /**
     * The topic id and title stay null unless their setters are called.
     */
    private String topicId;
    private String topicTitle;

    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public String getRTime() { return rTime; }
    public void setRTime(String rTime) { this.rTime = rTime; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public ArrayList<BaseViewModel> getVideoList() { return videoList; }
    public void setVideoList(ArrayList<BaseViewModel> videoList) { this.videoList = videoList; }
    public boolean isSingle() { return single; }
    public void setSingle(boolean single) { this.single = single; }
    public boolean isFromNewsList() { return fromNewsList; }
    public void setFromNewsList(boolean fromNewsList) { this.fromNewsList = fromNewsList; }
    public boolean isFromPersonal() { return fromPersonal; }
    public void setFromPersonal(boolean fromPersonal) { this.fromPersonal = fromPersonal; }
    public boolean isFromeBenKeHome() { return fromeBenKeHome; }
    public void setFromeBenKeHome(boolean fromeBenKeHome) { this.fromeBenKeHome = fromeBenKeHome; }
    public String getTopicId() { return topicId; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public String getTopicTitle() { return topicTitle; }
    public void setTopicTitle(String topicTitle) { this.topicTitle = topicTitle; }
}

package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * A short video ("witness") post: who posted it, its picture and video, and its counts ("1" flags top,
 * selected (jing) and vip). A list item like the others, so its publish time is BaseViewModel's
 * PublishTime.
 */
public class Witness extends BaseViewModel {
    public String id;
    public String title;
    public String content;
    public String picture;
    public String video;
    public String url;
    public String classid;
    public String classname;
    public String class_ids;
    public String userid;
    public String username;
    public String avator;
    public String addtime;
    public String comment;
    public String upvote;
    public String views;
    public String is_top;
    public String is_jing;
    public String is_vip;
    public String order;
    public String show_video_title;
    public int duration;
    public boolean isFromNewsList;
}

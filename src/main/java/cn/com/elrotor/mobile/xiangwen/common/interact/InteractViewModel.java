package cn.com.elrotor.mobile.xiangwen.common.interact;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * One comment or notice about a complaint of the user, with the complaint it is about
 * (related_title); a tap on the card opens that complaint.
 */
public class InteractViewModel extends BaseViewModel {
    public String id;
    public String type;
    public String url;
    public String related_title;
    public String content;
    public String time;
}

/*
 * Public fields hold the countdown module's data. The three time fields are typed Object, so their
 * form is set by whoever fills them. Only id, title and picture_url have setters.
 */
package com.evnedor.wxhn.newslist.home.views.cutdowntimer;

import cn.com.elrotor.mobile.common.customview.BaseRouter;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 倒计时模块：标题、副标题、起止与当前时间、图片、按钮文字与按钮打开的新闻。
 */
public class CutdownTimerComposableModel extends BaseViewModel {
    public String id;
    public String title;
    public String subTitle;
    public Object startTime;
    public Object endTime;
    public Object currentTime;
    public String picture_url;
    public String buttonText;
    public BaseRouter targetRouter;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }
}

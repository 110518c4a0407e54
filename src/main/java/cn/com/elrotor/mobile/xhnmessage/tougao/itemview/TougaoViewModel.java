package cn.com.elrotor.mobile.xhnmessage.tougao.itemview;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * One row of the submission message list; status "0" unread, "1" read.
 */
public class TougaoViewModel extends BaseViewModel {
    public String messageId;
    public String title;
    public String content;
    public String createTime;
    public String status = "0";
    public String jumpUrl;
}

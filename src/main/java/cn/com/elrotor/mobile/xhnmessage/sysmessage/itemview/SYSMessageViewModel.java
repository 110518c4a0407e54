/*
 * MessageListModel fills these fields from each list item for every kind other than KIND_TOUGAO.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * One row of the system message list.
 */
public class SYSMessageViewModel extends BaseViewModel {
    public String messageId;
    public String title;
    public String content;
    public String messageTypeName;
    public String createTime;
    public String messagePic;
    public String jumpUrl;
}

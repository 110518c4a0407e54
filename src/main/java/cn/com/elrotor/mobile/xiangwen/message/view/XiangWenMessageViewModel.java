package cn.com.elrotor.mobile.xiangwen.message.view;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * One message kind of 我的消息: its name, its latest message and when it came; a tap opens the
 * messages of the kind (tagTypeId).
 */
public class XiangWenMessageViewModel extends BaseViewModel {
    public Integer tagTypeId;
    public String title;
    public String content;
    public String time;
}

package cn.com.elrotor.mobile.zhengwu.views;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.util.NotProguard;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A 问政 item the user replied to: the item (wid, title, picture) and the reply. */
@NotProguard
@Data
@EqualsAndHashCode(callSuper = false)
public class MyWenZhengFollowViewModel extends BaseViewModel {
    private String wid = "";
    private String title = "";
    private String pics = "";
    private String content = "";
    private String create_time = "";
}

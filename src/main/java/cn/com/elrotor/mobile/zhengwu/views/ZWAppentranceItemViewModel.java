package cn.com.elrotor.mobile.zhengwu.views;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.util.NotProguard;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A service entrance: its id, title, icon and the page it opens. */
@NotProguard
@Data
@EqualsAndHashCode(callSuper = false)
public class ZWAppentranceItemViewModel extends BaseViewModel {
    private int id;
    private String title = "";
    private String picurl = "";
    private String url = "";
}

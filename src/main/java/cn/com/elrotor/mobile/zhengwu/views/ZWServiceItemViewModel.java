package cn.com.elrotor.mobile.zhengwu.views;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.util.NotProguard;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A provincial government service: its title, icon and web page. */
@NotProguard
@Data
@EqualsAndHashCode(callSuper = false)
public class ZWServiceItemViewModel extends BaseViewModel {
    private String service_title = "";
    private String service_icon1 = "";
    private String service_url = "";
}

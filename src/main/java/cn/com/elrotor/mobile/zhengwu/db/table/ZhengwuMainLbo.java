package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.util.NotProguard;

import java.io.Serializable;

/** A banner item of the 问政 home: title, picture and the page it opens. */
@NotProguard
public class ZhengwuMainLbo extends BaseViewModel implements Serializable {
    public String id = "";
    public String title = "";
    public String pic = "";
    public String url = "";
}

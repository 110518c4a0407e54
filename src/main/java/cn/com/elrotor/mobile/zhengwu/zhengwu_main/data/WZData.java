package cn.com.elrotor.mobile.zhengwu.zhengwu_main.data;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;

import java.util.ArrayList;
import java.util.List;

/** One page of 微政务 items; lasttime is sent back (rtime) to page on from the same moment. */
@NotProguard
public class WZData {
    private List<ZWItemViewModel> data = new ArrayList<>();
    private String lasttime = "";

    public List<ZWItemViewModel> getData() {
        return data;
    }

    public String getLasttime() {
        return lasttime;
    }
}

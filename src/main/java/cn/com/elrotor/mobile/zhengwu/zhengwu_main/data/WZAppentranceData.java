/*
 * Holds the entrances of one page. The list starts empty and nothing here sets it to null, so
 * getData returns an empty list rather than null when nothing fills it.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.data;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.zhengwu.views.ZWAppentranceItemViewModel;

import java.util.ArrayList;
import java.util.List;

/** The entrances of one page. */
@NotProguard
public class WZAppentranceData {
    private List<ZWAppentranceItemViewModel> data = new ArrayList<>();

    public List<ZWAppentranceItemViewModel> getData() {
        return data;
    }
}

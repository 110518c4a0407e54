package cn.com.elrotor.mobile.zhengwu.zhengwu_main.data;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;

import java.util.ArrayList;
import java.util.List;

/** One page of 问政 items. */
@NotProguard
public class WenZhengData {
    private List<ZWItemViewModel> data = new ArrayList<>();

    public List<ZWItemViewModel> getData() {
        return data;
    }
}

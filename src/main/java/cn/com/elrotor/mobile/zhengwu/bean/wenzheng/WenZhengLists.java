/*
 * Gson fills this page bean. The JSON data array becomes datas, one ZWItemViewModel per entry, and
 * total is read as an int.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of the 问政 list (wen/getlist). */
@NotProguard
public class WenZhengLists {
    /**
     * The empty-list default stays only when the JSON has no data key; an explicit null overwrites
     * it.
     */
    @SerializedName("data")
    public List<ZWItemViewModel> datas = new ArrayList<>();
    public int total;
}

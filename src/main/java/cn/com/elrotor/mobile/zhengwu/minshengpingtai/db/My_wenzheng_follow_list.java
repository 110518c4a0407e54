/*
 * Gson target for one page of the user's replies, with the total count beside them.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai.db;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.zhengwu.views.MyWenZhengFollowViewModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of the user's replies. */
@NotProguard
public class My_wenzheng_follow_list {
    /**
     * Gson fills this from the "data" key; it starts empty, so an answer without that key leaves
     * an empty list rather than null.
     */
    @SerializedName("data")
    public List<MyWenZhengFollowViewModel> datas = new ArrayList<>();
    public int total;
}

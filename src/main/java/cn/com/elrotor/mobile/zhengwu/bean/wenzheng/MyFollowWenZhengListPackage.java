/*
 * Pairs the status fields copied from a BaseBean with one My_wenzheng_follow_list read from the
 * JSON "data" key. The constructor does not set data, so it stays null until Gson or a caller
 * fills it.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.db.My_wenzheng_follow_list;

import com.google.gson.annotations.SerializedName;

@NotProguard
public class MyFollowWenZhengListPackage extends BaseBean {
    public MyFollowWenZhengListPackage(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }

    @SerializedName("data")
    public My_wenzheng_follow_list data;
}

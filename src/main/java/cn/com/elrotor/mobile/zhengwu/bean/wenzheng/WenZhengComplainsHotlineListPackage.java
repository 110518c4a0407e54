/*
 * Copies the status fields from a BaseBean and receives the JSON "data" array as
 * Wenzheng_complaints_hotline_item rows. datas is null until deserialization or a caller sets it.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_complaints_hotline_item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard

public class WenZhengComplainsHotlineListPackage extends BaseBean {
    public WenZhengComplainsHotlineListPackage(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }

    @SerializedName("data")
    public List<Wenzheng_complaints_hotline_item> datas;
}

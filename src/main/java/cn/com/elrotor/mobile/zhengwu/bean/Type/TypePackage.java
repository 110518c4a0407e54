/*
 * Wraps a network response: the constructor copies only statecode, ErrorID and message from
 * another BaseBean, while datas is filled from the JSON "data" array as Wenzheng_type rows.
 */
package cn.com.elrotor.mobile.zhengwu.bean.Type;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class TypePackage extends BaseBean {

    public TypePackage(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }
    @SerializedName("data")
    public List<Wenzheng_type> datas;


}

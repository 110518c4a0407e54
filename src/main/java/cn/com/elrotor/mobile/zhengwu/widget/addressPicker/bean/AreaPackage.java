/*
 * Gson reply whose "data" array fills datas with Area rows. The constructor copies only the status
 * code, error ID and message from another bean, so failure reports carry no list.
 */
package cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.Area;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class AreaPackage extends BaseBean {

    @SerializedName("data")
    public List<Area> datas;

    public AreaPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}

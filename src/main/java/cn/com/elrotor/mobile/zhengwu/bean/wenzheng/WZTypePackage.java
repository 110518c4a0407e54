/*
 * Response whose "data" object holds a count and its own nested "data" array of WZType rows. The
 * status fields are copied from another BaseBean.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.db.table.WZType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard

public class WZTypePackage extends BaseBean {

    public WZTypePackage(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }

    @SerializedName("data")
    public WZTypeData data;

    /**
     * Mirrors the nested JSON object. count is read by its own field name, and types comes from
     * the inner "data" key.
     */
    public class WZTypeData{
        public int count;
        @SerializedName("data")
        public List<WZType> types;
    }
}

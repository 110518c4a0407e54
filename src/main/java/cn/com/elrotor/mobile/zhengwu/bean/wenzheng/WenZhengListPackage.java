/*
 * Copies the status fields from a BaseBean and holds a WenZhengLists read from the JSON "data"
 * key, which the constructor leaves null.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

@NotProguard

public class WenZhengListPackage extends BaseBean {
    public WenZhengListPackage(BaseBean base) {
        super(base.statecode, base.ErrorID, base.message);
    }

    @SerializedName("data")
    public WenZhengLists data;
}

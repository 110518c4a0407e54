/*
 * Gson wrapper for one page of 微政务 items: BaseBean status plus WZData under the "data" key.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZData;
import com.google.gson.annotations.SerializedName;

/** One page of 微政务 items. */
@NotProguard
public class WZPackage extends BaseBean {
    @SerializedName("data")
    public WZData data;

    /**
     * Copies only the status fields; data stays null until set.
     */
    public WZPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}

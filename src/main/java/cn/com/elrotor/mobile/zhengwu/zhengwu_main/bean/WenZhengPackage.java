/*
 * Gson wrapper for one page of 问政 items, with WenZhengData under the "data" key.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengData;
import com.google.gson.annotations.SerializedName;

/** One page of 问政 items. */
@NotProguard
public class WenZhengPackage extends BaseBean {
    @SerializedName("data")
    public WenZhengData data;

    /**
     * Takes only statecode, ErrorID and message from the given bean; data is left null.
     */
    public WenZhengPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}

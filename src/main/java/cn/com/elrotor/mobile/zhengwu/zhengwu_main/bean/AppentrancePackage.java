/*
 * Carries the service entrances of one page: BaseBean status plus WZAppentranceData under the
 * "data" key.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZAppentranceData;
import com.google.gson.annotations.SerializedName;

/** The service entrances of a page (sign politics, minsheng ...). */
@NotProguard
public class AppentrancePackage extends BaseBean {
    @SerializedName("data")
    public WZAppentranceData data;

    /**
     * Copies statecode, ErrorID and message from another BaseBean; data is not copied and stays
     * null until assigned.
     */
    public AppentrancePackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}

/*
 * Gson wrapper for the 问政 home banner: BaseBean status plus ZhengWuLboData under "data".
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.ZhengWuLboData;
import com.google.gson.annotations.SerializedName;

/** The banner (轮播) of the 问政 home. */
@NotProguard
public class WenZhengLboPackage extends BaseBean {
    @SerializedName("data")
    public ZhengWuLboData data;

    /**
     * Only the status fields are copied; data stays null until set.
     */
    public WenZhengLboPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}

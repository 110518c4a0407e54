/*
 * Gson wrapper for news grouped by 问政 type: a list of WenZhengTypeNewsData under "data".
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengTypeNewsData;
import com.google.gson.annotations.SerializedName;

/** News grouped by 问政 type. */
@NotProguard
public class WenZhengTypeNewsPackage extends BaseBean {
    /**
     * Has no default, so it is null when the answer lacks "data".
     */
    @SerializedName("data")
    public java.util.List<WenZhengTypeNewsData> data;

    /**
     * Copies the status fields only; data stays null.
     */
    public WenZhengTypeNewsPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}

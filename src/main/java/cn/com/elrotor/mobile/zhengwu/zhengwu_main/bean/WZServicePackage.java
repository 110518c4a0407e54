/*
 * Gson wrapper for the province's government services; the "data" array maps to datas.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.views.ZWServiceItemViewModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The province's government services (服务 list of the old Services tab). */
@NotProguard
public class WZServicePackage extends BaseBean {
    /**
     * Has no default list, so an answer without "data" leaves this null.
     */
    @SerializedName("data")
    public List<ZWServiceItemViewModel> datas;

    /**
     * Copies statecode, ErrorID and message; datas stays null.
     */
    public WZServicePackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}

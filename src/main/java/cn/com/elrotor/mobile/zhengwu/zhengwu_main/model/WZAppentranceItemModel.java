/*
 * Holds a static app-type flag read from resources and fetches app entrance entries through
 * ZhengWuApi for a given upType. Data, wrapped error beans and completion are passed to the
 * callback.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model;

import android.content.Context;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.AppentrancePackage;

import java.util.ArrayList;
import java.util.List;

public class WZAppentranceItemModel extends BaseModel {

    /**
     * Evaluated once when the class is first loaded, so BaseApplication.INSTANCE must already be
     * set by then. It is true only when the app_type string resource is exactly "0".
     */
    public static final boolean isAppTypeZero = BaseApplication.INSTANCE.getResources().getString(R.string.app_type)
            .equals("0");

    public List<AppentrancePackage> loadAppentrances(final Context context, String upType, final
    BaseCallbackInterface<AppentrancePackage >
            callback) {
        final List<AppentrancePackage > localAppentrancePackages = new ArrayList<>();

        ZhengWuApi.loadAppEntrance(upType, new NetworkObserver<AppentrancePackage>(this) {
            @Override
            public void onDataReceived(AppentrancePackage appentrancePackage) {
                callback.onSuccess(appentrancePackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new AppentrancePackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });


        // The request's result goes to callback, not into this list.
        return localAppentrancePackages;
    }
}

/*
 * Loads the two service lists and relays each network outcome to a caller's callback. Both methods
 * call ZhengWuApi.loadServices with an observer bound to this model, and they differ only in the
 * key string, "minsheng" or "zhengwu". Received data goes to onSuccess, a bean error is wrapped in
 * a new ServicePackage and sent to onFailure, and the finish notice goes to onFinish.
 */
package model.services;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;

public class ServiceModel extends BaseModel {
    /**
     * 民生
     */
    public void loadMinshengServices(final BaseCallbackInterface<ServicePackage> callback) {
        ZhengWuApi.loadServices(new NetworkObserver<ServicePackage>(this) {
            @Override
            public void onDataReceived(ServicePackage servicePackage) {
                callback.onSuccess(servicePackage);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                // The failure package carries only the error bean's state code, error ID and
                // message, and its data list stays null.
                callback.onFailure(new ServicePackage(bean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        }, "minsheng");
    }

    /**
     * 政务
     */
    public void loadZhengwuServices(final BaseCallbackInterface<ServicePackage> callback) {
        ZhengWuApi.loadServices(new NetworkObserver<ServicePackage>(this) {
            @Override
            public void onDataReceived(ServicePackage servicePackage) {
                callback.onSuccess(servicePackage);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                callback.onFailure(new ServicePackage(bean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        }, "zhengwu");
    }

}

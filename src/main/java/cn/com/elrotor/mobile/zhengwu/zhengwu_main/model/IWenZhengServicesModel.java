/*
 * Fetches the convenience-service list through ZhengWuApi and forwards the result to an untyped
 * callback. Data goes to onSuccess, an error bean wrapped in a WZServicePackage goes to onFailure,
 * and onFinished is relayed as onFinish.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZServicePackage;

public class IWenZhengServicesModel extends BaseModel {

    /* 便民服务 */
    public void loadServices(final BaseCallbackInterface callback) {
        ZhengWuApi.loadWzServices(new NetworkObserver<WZServicePackage>(this) {
            @Override
            public void onDataReceived(WZServicePackage wzServicePackage) {
                callback.onSuccess(wzServicePackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                // The error bean is wrapped so callers receive a WZServicePackage on both paths.
                callback.onFailure(new WZServicePackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}

/*
 * Fetches the public-service package through ZhengWuApi and passes every outcome to the caller's
 * callback. Nothing is stored here. The observer is handed this model when it is built.
 */
package model;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;

/** The public-service columns with their news. */
public class PublicServiceModel extends BaseModel {
    public void loadPublicServices(final BaseCallbackInterface<PublicServicePackage> callback) {
        ZhengWuApi.loadPublicServices(new NetworkObserver<PublicServicePackage>(this) {
            @Override
            public void onDataReceived(PublicServicePackage bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                // The error bean is wrapped, so onFailure receives a PublicServicePackage just as
                // onSuccess does.
                callback.onFailure(new PublicServicePackage(bean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}

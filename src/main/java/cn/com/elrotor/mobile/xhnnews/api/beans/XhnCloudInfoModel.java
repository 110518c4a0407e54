/*
 * Loads the cloud info through XhnCloudInfoApi and passes each NetworkObserver outcome to the
 * caller's callback: the parsed bean on success, and a new XhnCloudInfoBean built from the error's
 * status fields on failure. onFinish is called whenever the observer reports that it has finished.
 */
package cn.com.elrotor.mobile.xhnnews.api.beans;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnnews.api.XhnCloudInfoApi;

public class XhnCloudInfoModel extends BaseModel {
    public void loadInfo(final BaseCallbackInterface<XhnCloudInfoBean> callback) {
        XhnCloudInfoApi.loadInfo(new NetworkObserver<XhnCloudInfoBean>(this) {
            @Override
            public void onDataReceived(XhnCloudInfoBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onBeanError(BaseBean response) {
                // Rewraps the generic BaseBean so onFailure gets the same type as onSuccess; its
                // data field stays null.
                callback.onFailure(new XhnCloudInfoBean(response));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }

        });
    }
}

/*
 * Sends a witness submission through WitnessApi and reports the result to the callback given at
 * construction. A received result is cast to BaseBean and goes to onSuccess, and a bean error goes
 * to onFailure. Both paths do nothing when the callback is null.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.submit;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi;

import java.util.Map;

public class WitnessSubmitModel extends BaseModel {
    private BaseCallbackInterface callback;

    public WitnessSubmitModel(BaseCallbackInterface callback) {
        this.callback = callback;
    }

    /**
     * The map is passed as-is as the request parameters, and each call starts its own request with
     * a new observer.
     */
    public void submit(Map<String, String> appkey) {
        WitnessApi.submitWitness(appkey, new NetworkObserver(this) {
            @Override
            public void onDataReceived(Object baseBean) {
                // The payload is cast to BaseBean, so a payload of any other type throws
                // ClassCastException here.
                handleSuccess((BaseBean) baseBean);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                if (callback != null) callback.onFailure(baseBean);
            }

            public void handleSuccess(BaseBean baseBean) {
                if (callback != null) callback.onSuccess(baseBean);
            }

        });
    }
}

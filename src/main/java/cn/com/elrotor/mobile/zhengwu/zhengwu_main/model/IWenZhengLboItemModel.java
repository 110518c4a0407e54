/*
 * Requests the livelihood index from the cloud service and relays the result to a callback. It
 * builds the base cloud parameters plus device id and app id. The call runs on the io scheduler
 * and delivers on the Android main thread. Error beans are wrapped into an error package for
 * onFailure, and onFinished is passed on as onFinish.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApiInterface;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengLboPackage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IWenZhengLboItemModel extends BaseModel {

    /* 在线政务列表的多个 */
    public void loadLboItems(final BaseCallbackInterface<WenZhengLboPackage> callback) {

        // The cast requires getBaseParams to return a HashMap; any other Map type throws
        // ClassCastException here.
        HashMap<String, String> params = (HashMap<String, String>) XhnCloudAPI.getBaseParams();
        params.put("udid", Tools.getDeviceId());
        params.put("appid", "40");
        // Because of observeOn, the observer methods run on the main thread, so the callback may
        // touch views directly.
        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadLivelihoodIndex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<WenZhengLboPackage>(this) {
                    @Override
                    public void onDataReceived(WenZhengLboPackage wenZhengLboPackage) {
                        callback.onSuccess(wenZhengLboPackage);
                    }

                    @Override
                    public void onBeanError(BaseBean baseBean) {
                        callback.onFailure(new WenZhengLboPackage(baseBean));
                    }

                    @Override
                    public void onFinished() {
                        callback.onFinish();
                    }
                });

    }
}

/*
 * Fetches app information from the cloud backend and hands it to the caller's observer.
 */
package cn.com.elrotor.mobile.xhnnews.api;

import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class XhnCloudInfoApi {
    public static void loadInfo(NetworkObserver<XhnCloudInfoBean> observer) {
        final Map<String, String> paramsMap = XhnCloudAPI.getCommonParams();
        // Only the XhnCloudAPI common params are sent. The request runs on the io scheduler and
        // the observer is called on the Android main thread.
        Network.getCloudService(XhnCloudInfoApiInterface.class).getInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

/*
 * Requests the welcome-page data from one of two backends, chosen by BaseApplication.sIsXinhunan.
 * Each request builds a query map from that backend's shared parameters, adds phone_title and the
 * device id, and calls the matching WelcomeApiInterface method on the Retrofit service for that
 * backend. Subscribing starts the request on the IO scheduler, and the observer's callbacks are
 * delivered on the Android main thread.
 */
package cn.com.elrotor.mobile.xhnnews.welcome.api;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.xhnnews.welcome.bean.WelcomeBean;
import cn.com.elrotor.mobile.xhnnews.welcome.bean.cloud.CloudWelcomeBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class WelcomeApi {

    /**
     * cloud api 请求欢迎页数据
     */
    public static void requestCloudWelcome(NetworkObserver observer) {
        Map<String, String> params = XhnCloudAPI.getBaseParams();
        params.put("phone_title", "android");
        params.put("udid", Tools.getDeviceId());

        Observable<CloudWelcomeBean> observable = Network
                .getCloudService(WelcomeApiInterface.class)
                .getCloudStartWelcome(params);

        // The request runs as soon as it is subscribed; nothing is returned, and results reach the
        // caller only through the observer.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 统一入口，请求欢迎页数据
     */
    public static void requestWelcome(NetworkObserver observer) {
        // When true, the xhn backend is used; otherwise the cloud endpoint is used.
        if (BaseApplication.sIsXinhunan) {
            requestXhnWelcome(observer);
        } else {
            requestCloudWelcome(observer);
        }
    }

    /**
     * xhn项目 请求欢迎页数据
     */
    public static void requestXhnWelcome(NetworkObserver observer) {
        Map<String, String> params = XhnAPI.getCommonParams();
        // Unlike the cloud request, this one also sends an action parameter with the fixed value
        // get_index_lbo.
        params.put("action", "get_index_lbo");
        params.put("phone_title", "android");
        params.put("udid", Tools.getDeviceId());

        Observable<WelcomeBean> observable = Network
                .getXhnService(WelcomeApiInterface.class)
                .getPushWelcome(params);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

}

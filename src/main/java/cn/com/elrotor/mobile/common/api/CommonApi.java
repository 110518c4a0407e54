/*
 * Fetches the news list for one class id from one of two backends, chosen by
 * BaseApplication.sIsXinhunan, and delivers the parsed NewsListBean to the caller's observer. Each
 * branch starts from that backend's base query parameters and adds its own keys before building
 * the Retrofit request. The request runs on an IO thread and the observer receives its callbacks
 * on the Android main thread. The public constants name query keys; this method uses only
 * classIdKey.
 */
package cn.com.elrotor.mobile.common.api;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CommonApi {

    public static final String whatKey = "what";
    public static final String newsListApiName = "RetrofiNewsListApi";
    public static final String classIdKey = "classid";
    public static final String rtimeKey = "rtime";
    public static final String typeIdKey = "type_id";
    public static final String idKey = "ID";
    public static final String fromKey = "from";

    public static void getNewsList(String classId, NetworkObserver<NewsListBean> observer) {
        Observable<NewsListBean> observable = null;
        // The first backend takes an action name plus the class id. The other takes the device id,
        // the class id and a "from" value looked up in the local news database for that class id.
        if (BaseApplication.sIsXinhunan) {
            Map<String, String> map = XhnAPI.getBaseParams();
            map.put("action", "get_news_list");
            map.put(classIdKey, classId);
            observable = Network.getXhnService(XhnNewsListApiInterface.class).fetchNewsList(map);
        } else {
            Map<String, String> params = XhnCloudAPI.getBaseParams();
            params.put("udid", Tools.getDeviceId());
            params.put(classIdKey, classId);
            params.put("from", NewsDBHelper.getFromByLboClassId(BaseApplication.INSTANCE,classId));
            observable = Network.getCloudService(XhnCloudNewsListApiInterface.class).fetchNewsList(params);
        }
        // Nothing is sent until subscribe is called. subscribeOn keeps the network call off the
        // main thread, and observeOn lets the observer update views directly.
        if(observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }


}

package cn.com.elrotor.mobile.local.api;

import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LocalApi {

    /**
     * Fetches the city list with its channels by adding action=get_news_city to the shared base
     * parameters. The request subscribes on Schedulers.io(), and networkObserver receives the
     * result on the Android main thread.
     */
    public static void getLocalChannels(NetworkObserver<LocalChannelsBean> networkObserver) {
        Map<String, String> params = XhnAPI.getBaseParams();
        params.put("action", "get_news_city");
        LocalApiInterface localApiInterface = Network.getXhnService(LocalApiInterface.class);
        Observable<LocalChannelsBean> call = localApiInterface.getChannels(params);
        Observable<LocalChannelsBean> observable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(networkObserver);
    }
}

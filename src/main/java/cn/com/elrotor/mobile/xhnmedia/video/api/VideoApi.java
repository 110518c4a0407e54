/*
 * Static helpers that start two channel requests and send the results to the caller's Observer.
 * Each helper builds a parameter map and takes a service from Network. The call runs on the io
 * scheduler and delivers on the Android main thread.
 */
package cn.com.elrotor.mobile.xhnmedia.video.api;

import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.xhnmedia.video.bean.XhnCloudVideoChannelPackage;
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApiInterface;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.ChannelListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class VideoApi {
    public static void fetchXhnCloudVideoChannels(Observer<XhnCloudVideoChannelPackage> subscriber) {
        // Only the base parameters are sent, with nothing added.
        Map<String, String> params = XhnCloudAPI.getBaseParams();
        Network.getXhnCloudService(VideoApiInterface.class)
                .getVideoChannels(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void fetchChannelList(Observer<ChannelListBean> subscriber) {
        Map<String, String> params = XhnAPI.getBaseParams();
        // Adds action and tab to the base parameters. put needs the map returned by
        // XhnAPI.getBaseParams to be mutable.
        params.put("action", "get_channel_class");
        params.put("tab", "shiting");
        // This call uses the witness module's interface on the Xhn service, not the cloud service.
        Network.getXhnService(WitnessApiInterface.class)
                .getChannelList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}

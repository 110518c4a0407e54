/*
 * Hands the witness channel list to one callback from two sources. init replays the last answer
 * kept in preferences and flags it true, as cached. loadChannels fetches a fresh list, stores it
 * as JSON, and forwards it flagged false. Calling init before loadChannels lets a screen show the
 * kept channels until the network answers.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home.models;

import android.text.TextUtils;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.ChannelListBean;

/**
 * Loads the witness channels, keeps the answer as JSON under PREF_KEY and forwards it to the
 * callback; init hands the kept answer on first, as a cached one.
 */
public class WitnessChannelListModel {
    public static final String PREF_KEY = "witness_channels_pref";
    public MvvmNetworkObserver callback;

    public WitnessChannelListModel(MvvmNetworkObserver callback) {
        this.callback = callback;
    }

    public void init() {
        String json = SharedPreferencesTools.getString(PREF_KEY);
        // When nothing has been kept, no cached answer is delivered at all.
        if (!TextUtils.isEmpty(json)) {
            callback.onSuccess(GsonUtils.fromJson(json, ChannelListBean.class), true);
        }
    }

    public void loadChannels() {
        WitnessApi.getChannelList(new BaseObserver<>(null, new MvvmNetworkObserver<ChannelListBean>() {
            @Override
            public void onSuccess(ChannelListBean response, boolean newData) {
                // Stored before it is forwarded, so the next init replays this answer; a failed
                // load leaves the kept answer untouched.
                SharedPreferencesTools.putString(PREF_KEY, GsonUtils.toJson(response));
                callback.onSuccess(response, false);
            }

            @Override
            public void onFailure(ResponseThrowable error) {
                callback.onFailure(error);
            }
        }));
    }
}

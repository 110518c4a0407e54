/*
 * Fetches the witness content-tag list and passes it to a caller-supplied observer. A usable
 * response is first stored as JSON in shared preferences under `PREF_KEY` and then forwarded. An
 * unusable response is turned into a failure.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.submit.models;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessContentTagListBean;

public class WitnessContentTagListModel {
    public MvvmNetworkObserver callback;
    public static final String PREF_KEY = "witness_content_tags_pref";

    public BaseObserver observer = new BaseObserver<>(null, new MvvmNetworkObserver<WitnessContentTagListBean>() {

        @Override
        public void onSuccess(WitnessContentTagListBean response, boolean newData) {
            // The data is cached only when it is non-null and a callback exists. It is forwarded
            // with `newData` set to false.
            if (callback != null && response != null && response.data != null) {
                SharedPreferencesTools.putString(PREF_KEY, GsonUtils.toJson(response));
                callback.onSuccess(response, false);
            } else {
                // This branch also runs for a null or data-less response, which is reported as a
                // failure with a fixed message and code 0.
                callback.onFailure(new ResponseThrowable("\u7f03\u6220\u7cb6\u95bf\u6b12\ue1e4", new Exception(), 0 ));
            }
        }

        @Override
        public void onFailure(ResponseThrowable error) {
            if (callback != null) {
                callback.onFailure(error);
            }
        }
    });

    public WitnessContentTagListModel(MvvmNetworkObserver callback) {
        this.callback = callback;
    }

    public void loadContentTags() {
        // The build's debug flag picks the debug tag endpoint; otherwise the normal one is used,
        // and both report to the same observer.
        if (ComposeBaseApplication.isDebug) {
            WitnessApi.getDebugContentTags(observer);
        } else {
            WitnessApi.getContentTags(observer);
        }
    }
}

/*
 * Fetches one page of today's news from the network and reports it through a
 * BaseCallbackInterface. It caches the first page so that the copy can stand in when a later
 * first-page request fails. The request runs on an io scheduler and its callbacks arrive on the
 * Android main thread, so callers may touch views directly. A bean error on page 0 delivers the
 * stored copy, if it parses, as a success instead of a failure.
 */
package cn.com.elrotor.mobile.xhnmedia.audio;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.PreferencesUtil;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.xhnmedia.audio.api.TodayNewsApi;
import cn.com.elrotor.mobile.xhnmedia.audio.bean.TodayNewsPackage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AudioModel extends BaseModel {

    /**
     * Preferences key under which the first page is stored as JSON.
     */
    private static final String PREF_KEY = "audio_news_pref_key";
    /**
     * Each request asks the server for this many items; pages are numbered from 0 in units of this
     * size.
     */
    private final int pageSize = 10;
    public void loadNews(int page, BaseCallbackInterface<TodayNewsPackage> callback){
        // The shared base parameters are extended with the action, page and size fields before the
        // call.
        Map<String, String> paramsMap = XhnAPI.getBaseParams();
        paramsMap.put("action", "get_news_today");
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("size", String.valueOf(pageSize));
        final TodayNewsApi loginApi = Network.getApi(TodayNewsApi.class);

        loginApi.fetchTodayNews(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new NetworkObserver<TodayNewsPackage>(this) {
                    @Override
                    public void onDataReceived(final TodayNewsPackage tnp) {
                        // Only page 0 is written, and each write replaces the last, so the
                        // fallback is the most recent successful first page.
                        if (page == 0){
                            PreferencesUtil.getInstance().setString(PREF_KEY, GsonUtils.toJson(tnp));
                        }
                        callback.onSuccess(tnp);
                    }

                    @Override
                    public void onBeanError(BaseBean baseBean) {
                        //若请求的是第一页 去本地缓存获取数据
                        if (page == 0){
                            String newsJson = PreferencesUtil.getInstance().getString(PREF_KEY);
                            // A missing or empty cache entry, or one that parses to null, falls
                            // through to onFailure.
                            if (!TextUtils.isEmpty(newsJson)){
                                TodayNewsPackage tnp = GsonUtils.fromLocalJson(newsJson, TodayNewsPackage.class);
                                if (tnp != null){
                                    callback.onSuccess(tnp);
                                    return;
                                }
                            }
                        }
                        // Pages after the first never use the cache; the failure wraps the error
                        // bean so the caller can read its message.
                        callback.onFailure(new TodayNewsPackage(baseBean));
                    }

                    @Override
                    public void onFinished() {
                        callback.onFinish();
                    }
                });
    }
}

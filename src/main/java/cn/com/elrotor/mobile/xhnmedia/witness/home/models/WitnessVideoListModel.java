/*
 * Loads pages of witness videos for a channel and tag, caches the first page's JSON in
 * preferences, and reports each result to a BaseCallbackInterface. loadVideoList starts a
 * first-page request and returns the cached list at once; refresh requests the page at pageIndex.
 * Both go through requestPage, which primes the single NewsListNetworkObserver. Its onDataReceived
 * then updates pageIndex, cursor, videoList and the cache before calling back.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home.models;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.PreferencesUtil;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.utils.WitnessUtil;

import java.util.ArrayList;
import java.util.List;

public class WitnessVideoListModel extends BaseModel {
    /**
     * One key serves every channel and tag, so it holds the last first-page response, whatever its
     * channel.
     */
    private static final String PREF_KEY_VIDEO_PAGE = "witness_video_page_0_pref";
    private int pageIndex = 0;
    private String cursor = "";
    private String channel = "0";
    private String tag = "0";
    private ArrayList<WitnessVideoListBean.Value> videoList = new ArrayList<WitnessVideoListBean.Value>();
    private BaseCallbackInterface callback;

    private NewsListNetworkObserver observer = new NewsListNetworkObserver(this);

    public ArrayList<WitnessVideoListBean.Value> getVideoList() {
        // Falls back to the cache only while videoList is empty. The cached items come back in a
        // new list that is not stored in videoList.
        if (videoList != null && videoList.size() == 0) {
            if (!TextUtils.isEmpty(PreferencesUtil.getInstance().getString(PREF_KEY_VIDEO_PAGE))) {//检测本地有缓存数据
                WitnessVideoListBean bean = GsonUtils.fromLocalJson(PreferencesUtil.getInstance().getString(PREF_KEY_VIDEO_PAGE), WitnessVideoListBean.class);
                if (bean != null) {
                    ArrayList<WitnessVideoListBean.Value> list = new ArrayList<>();
                    list.addAll(bean.a.e);
                    return list;
                }
            }
        }
        return videoList;
    }


    public WitnessVideoListModel(BaseCallbackInterface callbackInterface) {
        this.callback = callbackInterface;
    }

    public void refresh() {
        // Passing false makes the request use the current pageIndex and cursor and appends its
        // results. After a first load pageIndex is 1, so this fetches page 1 and then sets
        // pageIndex to 2.
        requestPage(false);
    }

    /**
     * 获取当前页码，页码从0开始
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public String getCursor() {
        return cursor;
    }

    public List<BaseViewModel> loadVideoList(String channel, String tag) {
        this.channel = channel;
        this.tag = tag;


        // The reply arrives later through callback. The list returned below comes from the cache
        // as it is now, or is empty.
        requestPage(true);

        if (!TextUtils.isEmpty(PreferencesUtil.getInstance().getString(PREF_KEY_VIDEO_PAGE))) {//检测本地有缓存数据
            WitnessVideoListBean bean = GsonUtils.fromLocalJson(PreferencesUtil.getInstance().getString(PREF_KEY_VIDEO_PAGE), WitnessVideoListBean.class);
            if (bean != null) {
                return WitnessUtil.a(bean);
            }
        }

        return new ArrayList<>();
    }

    private void requestPage(boolean isFristPageHasCache) {
        // Set before every call, because one observer serves all requests and reads the flag of
        // the latest one.
        observer.setRefreshing(isFristPageHasCache);
        WitnessApi.a(channel, tag, isFristPageHasCache ? 0 : pageIndex, cursor, observer);
    }

    public class NewsListNetworkObserver extends NetworkObserver<WitnessVideoListBean> {
        private boolean refreshing;

        public void setRefreshing(boolean isRefresh) {
            this.refreshing = isRefresh;
        }

        public NewsListNetworkObserver(BaseModel baseModel) {
            super(baseModel);
        }

        @Override
        public void onDataReceived(WitnessVideoListBean bean) {
            if (callback != null) {
                if (bean != null && bean.a != null) {
                    // The cache and cursor change only for a first page, either while pageIndex is
                    // still 0 or on a first-page request.
                    if (pageIndex == 0 || refreshing) {//刷新本地缓存
                        PreferencesUtil.getInstance().setString(PREF_KEY_VIDEO_PAGE, GsonUtils.toJson(bean));
                        cursor = bean.a.c;//更新cursor
                    }
                    // A first-page reply sets pageIndex to 1. Any other reply adds one, for
                    // example 1 to 2.
                    pageIndex = refreshing ? 1 : pageIndex + 1;
                    if (refreshing) {
                        videoList.clear();
                    }


                    videoList.addAll(bean.a.e);
                    callback.onSuccess(WitnessUtil.a(bean));
                } else {
                    // bean may be null here, so onFailure must accept null.
                    callback.onFailure(bean);
                }
            }
        }

        @Override
        public void onBeanError(BaseBean baseBean) {
            if (callback != null) {
                callback.onFailure(baseBean);
            }
        }

        @Override
        public void onFinished() {
            // Base handling runs before callback learns the request ended.
            super.onFinished();
            if (callback != null) {
                callback.onFinish();
            }
        }
    }
}

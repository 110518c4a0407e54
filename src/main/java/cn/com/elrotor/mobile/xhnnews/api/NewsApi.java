/*
 * Builds query maps and sends Retrofit/RxJava requests for news lists, the subscription column
 * list, push lists, sub-columns and the home editor list. Each load method starts from a common
 * parameter map from XhnAPI or XhnCloudAPI. It adds its own keys, picks a Retrofit service from
 * Network and a method on XhnNewsListApiInterface or XhnCloudNewsListApiInterface, then subscribes
 * the caller's NetworkObserver. IS_XHN_APP chooses the backend in loadNewsList.
 * BaseApplication.sIsXinhunan chooses it for the subscription and push lists. Nothing is returned,
 * so results and errors reach the caller only through the observer.
 */
package cn.com.elrotor.mobile.xhnnews.api;

import android.text.TextUtils;
import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.common.beans.subcolumn.SubColumnPackage;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class NewsApi {
    public static final String TAG = "RetrofiNewsListApi";

    /**
     * Each constant's string is sent as the what parameter by loadNewsList. The constant also
     * selects the base params, action name, page offset and endpoint there.
     */
    public enum NewsListType {
        GaodePoi("-1"),
        News("0"),
        XiangZheng("1"),
        ShouChang("2"),
        PushList("4"),
        HuaTi("5"),
        ZhengWu("6"),
        ZhuanTi("8"),
        EditorNewsUpdate("9");

        private final String value;

        NewsListType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static final String RTIME_KEY = "rtime";
    public static final String CLASSID_KEY = "classid";
    public static final String ID_KEY = "ID";
    public static final String TYPE_ID_KEY = "type_id";
    public static final String WHAT_KEY = "what";
    public static final String UDID_KEY = "udid";
    public static final String FROM_KEY = "from";
    public static final String ADVICE_ID_KEY = "adviceid";

    /** app_type 为 "0" 时使用 XhnAPI 接口，否则使用 XhnCloudAPI 接口 */
    public static final boolean IS_XHN_APP = BaseApplication.INSTANCE.getResources().getString(R.string.app_type).equals("0");

    /**
     * Only News, XiangZheng and ZhuanTi yield an action. ZhuanTi yields get_zhtnews only when
     * IS_XHN_APP is true; otherwise it falls through to default and returns null, so loadNewsList
     * adds no action key.
     */
    private static String getActionName(NewsListType type) {
        switch (type) {
            case News:
                return "get_news_list";
            case XiangZheng:
                return "get_leader_list";
            case ZhuanTi:
                if (IS_XHN_APP) return "get_zhtnews";
            default:
                return null;
        }
    }

    /**
     * HuaTi always starts from the huati module params, even in a cloud app. Every other type gets
     * XhnAPI common params when IS_XHN_APP is true and XhnCloudAPI common params otherwise.
     */
    private static Map<String, String> buildBaseParams(NewsListType type) {
        return type == NewsListType.HuaTi ? XhnAPI.getModuleParams("huati") : (IS_XHN_APP ? XhnAPI.getCommonParams() : XhnCloudAPI.getCommonParams());
    }

    public static void loadNewsList(NewsListType type, String classId, int page, int perPage, String rTime, String from, NetworkObserver<NewsListBean> observer) {
        Map<String, String> params = buildBaseParams(type);
        // classId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException before any request is sent. A column found here later overrides
        // the from argument.
        Dingyue_list dingYue = DingyueListModel.findColumnById(BaseApplication.INSTANCE, Integer.valueOf(classId));
        Observable<NewsListBean> observable = null;
        final String TYPE = getActionName(type);
        if (!TextUtils.isEmpty(TYPE)) {
            params.put("action", TYPE);
        }
        // 话题接口与云端接口的页码从 1 开始
        params.put("page", String.valueOf(page + (type != NewsListType.HuaTi && IS_XHN_APP ? 0 : 1)));
        params.put("limit", perPage + "");
        // The same classId is sent under three keys: classid, ID and type_id.
        params.put(CLASSID_KEY, classId);
        params.put(ID_KEY, classId);
        params.put(ADVICE_ID_KEY, DingyueListModel.getLocatedCityColumnId());
        params.put(TYPE_ID_KEY, classId);
        params.put(UDID_KEY, Tools.getDeviceId());
        // The locally found column wins and its getFrom value is sent. The from argument is used
        // only when no column matches and the argument is non-empty.
        if (dingYue != null) {
            params.put(FROM_KEY, String.valueOf(dingYue.getFrom()));
        } else if (!TextUtils.isEmpty(from)) {
            params.put(FROM_KEY, from);
        }
        if (!TextUtils.isEmpty(rTime)) {
            params.put(RTIME_KEY, rTime);
        }
        // For example, XiangZheng sends what=1.
        params.put(WHAT_KEY, type.getValue());

        // In a Xhn app, HuaTi goes to the huati service with classId also placed in the URL path.
        // ZhuanTi goes to getZhuanTiNews, and every other type goes to getNews.
        if (IS_XHN_APP) {
            if (type == NewsListType.HuaTi) {
                observable = Network.getHuatiService(XhnNewsListApiInterface.class).getHuatiNews(classId, params);
            } else if (type == NewsListType.ZhuanTi) {
                observable = Network.getXhnService(XhnNewsListApiInterface.class).getZhuanTiNews(params);
            } else {
                observable = Network.getXhnService(XhnNewsListApiInterface.class).getNews(params);
            }
        } else {
            // In a cloud app, News and ZhuanTi use the cloud service and every other type uses the
            // livelihood service. Only News, ZhuanTi and ZhengWu get a request; for any other type
            // observable stays null.
            XhnCloudNewsListApiInterface apiInterface;
            if (type == NewsListType.News || type == NewsListType.ZhuanTi) {
                apiInterface = Network.getCloudService(XhnCloudNewsListApiInterface.class);
            } else {
                apiInterface = Network.getLivelihoodService(XhnCloudNewsListApiInterface.class);
            }
            if (type == NewsListType.News) {
                observable = apiInterface.getNewsList(params);
            } else if (type == NewsListType.ZhuanTi) {
                observable = apiInterface.getTopicList(params);
            } else if (type == NewsListType.ZhengWu) {
                observable = apiInterface.getLivelihoodList(params);
            }
        }

        // The request runs on the io scheduler and results reach the observer on the main thread.
        // When no endpoint matched, only an error is logged and the observer gets no callback.
        if (null != observable) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            Log.e(TAG, "Parameter error.");
        }
    }

    /**
     * 加载关注列表
     */
    public static void loadDingyueList(NetworkObserver<DingyueListBean> observer) {
        Observable<DingyueListBean> observable = null;
        // The backend here follows BaseApplication.sIsXinhunan, not IS_XHN_APP.
        if (BaseApplication.sIsXinhunan) {
            Map<String, String> params = XhnAPI.getCommonParams();
            params.put("action", "get_dingyue_all");
            observable = Network.getXhnService(XhnNewsListApiInterface.class).getDingyueList(params);
        } else {
            // The cloud branch adds the device id and the appid string resource, then asks the
            // cloud service for the menu.
            Map<String, String> params = XhnCloudAPI.getCommonParams();
            params.put(UDID_KEY, Tools.getDeviceId());
            params.put("appid", BaseApplication.INSTANCE.getResources().getString(R.string.appid));
            observable = Network.getCloudService(XhnCloudNewsListApiInterface.class).getMenu(params);
        }
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 加载推送列表
     */
    public static void loadPushList(int perPage, int page, NetworkObserver<NewsListBean> observer) {
        // Params always come from XhnAPI common params, whichever backend is chosen. page is sent
        // as given with no offset, and userid carries the stored push device token.
        Map<String, String> params = XhnAPI.getCommonParams();
        params.put("action", "get_push_list");
        params.put("limit", String.valueOf(perPage));
        params.put("page", String.valueOf(page));
        params.put("userid", SharedPreferencesTools.getPushDeviceToken());
        Observable<NewsListBean> observable;
        if (BaseApplication.sIsXinhunan) {
            observable = Network.getXhnService(XhnNewsListApiInterface.class).getPushNews(params);
        } else {
            // The cloud branch still uses XhnNewsListApiInterface, whose getPushList maps to
            // v1/push/getlist on the cloud service.
            observable = Network.getCloudService(XhnNewsListApiInterface.class).getPushList(params);
        }
        if (null != observable) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Always calls the cloud service's v1/news/getcate, whatever IS_XHN_APP or sIsXinhunan hold.
     */
    public static void loadSubColumns(NetworkObserver<SubColumnPackage> observer, String classId) {
        Map<String, String> params = XhnCloudAPI.getCommonParams();
        params.put(CLASSID_KEY, classId);
        Network.getCloudService(XhnCloudNewsListApiInterface.class)
                .getCategories(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 加载主页精选列表
     */
    public static void loadEditorNews(String channelid, int page, String psuh, NetworkObserver<NewsListBean> observer) {
        // Base params follow IS_XHN_APP through buildBaseParams, yet the request always goes to
        // the Xhn service through getEditorNews.
        Map<String, String> params = buildBaseParams(NewsListType.EditorNewsUpdate);
        params.put("action", "get_index_editor");
        params.put("version", XhnAPI.VERSION);
        params.put("page", String.valueOf(page));
        // The psuh argument is sent under the ID key. page is sent without an offset, and the
        // located city column id goes in as adviceid.
        params.put(ID_KEY, psuh);
        params.put("channelid", channelid);
        params.put(ADVICE_ID_KEY, DingyueListModel.getLocatedCityColumnId());

        Observable<NewsListBean> observable = Network.getXhnService(XhnNewsListApiInterface.class).getEditorNews(params);
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }
}

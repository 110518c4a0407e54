/*
 * Static helpers that issue every request this module makes through ZhengWuApiInterface. Each
 * helper starts from the map returned by XhnCloudAPI.getBaseParams, adds its own fields, picks one
 * of the Network service factories and sends the call. Observer-based helpers subscribe on
 * Schedulers.io() and deliver results on the Android main thread, so callers get them on the UI
 * thread without blocking it. submitWenZheng and uploadImage instead run synchronously and return
 * the parsed body, so they must be called off the main thread. Page numbers are zero-based for
 * callers and are sent as one-based "page" values.
 */
package cn.com.elrotor.mobile.zhengwu.api;

import android.content.Context;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.bean.Type.TypePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WZTypePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenZhengComplainsHotlineListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenzhengPostCommentPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.ZhengWuUploadImageBean;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.AppentrancePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZServicePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypeNewsPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import model.services.ServicePackage;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ZhengWuApi {
    /**
     * 加载服务
     */
    public static void loadServices(NetworkObserver<ServicePackage> observer, String servicetype) {
        // The fields are added to the map returned here, so the request carries the base fields
        // plus tdsourcetag.
        Map<String, String> param = XhnCloudAPI.getBaseParams();
        param.put("tdsourcetag", "s_pcqq_aiomsg");
        // Only "zhengwu" and "minsheng" send a request. Any other value returns without
        // subscribing, so the observer is never called, and a null servicetype throws
        // NullPointerException at this line.
        if (servicetype.equals("zhengwu")) {
            // Both branches share the same params and scheduling and differ only in the endpoint:
            // v1/zhengwu/getservice here and v1/minsheng/getservice below.
            Network.getCloudService(ZhengWuApiInterface.class)
                    .loadZhengwuServices(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

        } else if (servicetype.equals("minsheng")) {
            Network.getCloudService(ZhengWuApiInterface.class)
                    .loadMinshengServices(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 加载政务服务入口
     */
    public static void loadAppEntrance(String sign, NetworkObserver<AppentrancePackage> observer) {
        Map<String, String> param = XhnCloudAPI.getBaseParams();
        // sign is sent exactly as given, with no check for null or empty values.
        param.put("sign", sign);
        Network.getCloudService(ZhengWuApiInterface.class)
                .loadAppEntranceList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void loadWenTypes(final NetworkObserver<TypePackage> observer) {

        Map<String, String> param = XhnCloudAPI.getBaseParams();
        // This uses getXhnCloudService rather than getCloudService, so the relative path
        // "wen/getType" resolves against that service's base URL.
        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadWenTypeList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void loadWzTypes(NetworkObserver<WZTypePackage> observer) {
        Map<String, String> param = XhnCloudAPI.getBaseParams();
        // all_switch is always sent as "1"; the caller has no way to change it.
        param.put("all_switch", "1");
        Network.getCloudService(ZhengWuApiInterface.class)
                .loadWzTypeItems(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public static void loadWzServices(NetworkObserver<WZServicePackage> observer) {
        Map<String, String> param = XhnCloudAPI.getBaseParams();
        Network.getCloudService(ZhengWuApiInterface.class)
                .loadServiceList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 加载公共服务
     */
    public static void loadPublicServices(NetworkObserver<PublicServicePackage> observer) {
        Map<String, String> param = XhnCloudAPI.getBaseParams();
        // getXhnCloudApi is a third factory, distinct from the two used elsewhere in this class.
        // The interface path starts with "/", so only the host of its base URL applies.
        Network.getXhnCloudApi(ZhengWuApiInterface.class)
                .loadPublicServiceList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void loadMyWenZheng(String pageNum, NetworkObserver<WenZhengPackage> observer) {
        // The cast succeeds only if getBaseParams returns a HashMap instance; otherwise
        // ClassCastException is thrown before any request is made.
        HashMap<String, String> params = (HashMap<String, String>) XhnCloudAPI.getBaseParams();
        // pageNum is a zero-based string, so "0" is sent as page "1" and "4" as "5". A non-numeric
        // value throws NumberFormatException on the calling thread.
        params.put("page", (1 + Integer.parseInt(pageNum)) + "");
        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadMyWenZhengs(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 加载分类新闻
     */
    public static void loadTypeNews(NetworkObserver<WenZhengTypeNewsPackage> observer) {
        Map<String, String> param = XhnCloudAPI.getBaseParams();
        // Adds the id returned by Tools.getDeviceId under the key udid.
        param.put("udid", Tools.getDeviceId());
        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadTypeNewsList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void loadMyFollowReplies(String pageNum, NetworkObserver<MyFollowWenZhengListPackage> observer) {
        HashMap<String, String> params = (HashMap<String, String>) XhnCloudAPI.getBaseParams();
        // Uses the same zero-based to one-based conversion as loadMyWenZheng, with the same
        // NumberFormatException on bad input.
        params.put("page", (1 + Integer.parseInt(pageNum)) + "");


        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadMyReplies(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public static void loadComplainsHotlines(NetworkObserver<WenZhengComplainsHotlineListPackage> observer) {

        Map<String, String> param = XhnCloudAPI.getBaseParams();
        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadTelList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public static void loadWenZhengTypes(String appId, NetworkObserver<WenZhengTypePackage> observer) {
        Map<String, String> param = XhnCloudAPI.getBaseParams();
        // appid is sent as a query field. The interface path for this call is root-relative,
        // unlike the other gettypelists declarations.
        param.put("appid", appId);
        Network.getCloudService(ZhengWuApiInterface.class)
                .loadWenZhengTypeItems(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发布问政
     */
    public static BaseBean submitWenZheng(Map<String, String> param) throws IOException {
        // Runs on the calling thread through Call.execute(), so it must not run on the main
        // thread, where Android rejects network access. body() is null for a non-2xx response, and
        // transport failures surface as IOException.
        return Network.getCloudService(ZhengWuApiInterface.class).postWenZheng(param).execute().body();
    }

    public static void loadWenZhengPage(Context context, String govId, String typeID, String areaID, final String classID, int page, final NetworkObserver<WenZhengPackage> observer) {
        HashMap<String, String> params = (HashMap<String, String>) XhnCloudAPI.getBaseParams();
        params.put("gov_id", govId);
        params.put("type_id", typeID);
        params.put("area_id", areaID);
        params.put("classid", classID);
        // page is an int here, so page 0 becomes "1" without any parsing.
        params.put("page", (page + 1) + "");

        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadWenZhengPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    public static void loadWzLists(int typeId, int page, String ignoreTime, boolean isLogin, NetworkObserver<WZPackage> observer) {
        HashMap<String, String> params = (HashMap<String, String>) XhnCloudAPI.getBaseParams();
        params.put("type_id", typeId + "");
        params.put("page", (page + 1) + "");

        // Page size is fixed at 10 items.
        params.put("page_size", 10 + "");


        if (isLogin) {
            // uid is read from the stored user info through Network.appContext and is sent only
            // when isLogin is true.
            params.put("uid", SharedPreferencesTools.getUserInfo(Network.appContext, "uid"));
        }
        // rtime is sent only from the second page on. Page 0 sends page=1 with no rtime; page 2
        // sends page=3 with rtime=ignoreTime.
        if (page >= 1) {
            params.put("rtime", ignoreTime);
        }

        Network.getCloudService(ZhengWuApiInterface.class)
                .loadWzLists(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 加载首页数据
     */
    public static void loadWzIndexLists(int page, final NetworkObserver<WZPackage> observer) {
        HashMap<String, String> params = (HashMap<String, String>) XhnCloudAPI.getBaseParams();
        // Paged like loadWzLists: page 0 becomes "1" with size 10, but no type, uid or rtime is
        // sent.
        params.put("page", (page + 1) + "");
        params.put("page_size", 10 + "");
        Network.getCloudService(ZhengWuApiInterface.class)
                .loadWzIndexListItems(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public static void postComment(Context context, String bid, String msg, NetworkObserver<WenzhengPostCommentPackage> observer) {
        Map<String, String> params = XhnCloudAPI.getBaseParams();
        // bid is sent under the key "wid". The stored oauth_token is read through the given
        // context and sent with the comment.
        params.put("wid", bid);
        params.put("content", msg);
        params.put("oauth_token", SharedPreferencesTools.getUserInfo(context, "oauth_token"));
        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .postComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public static void loadWenZhengList(String govID, String typeID, String areaID, final String classID, String page, final NetworkObserver<WenZhengListPackage> observer) {
        HashMap<String, String> params = (HashMap<String, String>) XhnCloudAPI.getBaseParams();
        params.put("gov_id", govID);
        params.put("type_id", typeID);
        params.put("area_id", areaID);
        params.put("classid", classID);
        // page is a zero-based string parsed here, so "2" becomes "3".
        params.put("page", (1 + Integer.parseInt(page)) + "");


        Network.getXhnCloudService(ZhengWuApiInterface.class)
                .loadWenZhengListItems(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static ZhengWuUploadImageBean uploadImage(Map<String, String> params, File image) throws IOException {
        // The whole file is turned into a byte array by CommonTools.fileToByte and sent as an
        // application/octet-stream body. params travel as query fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), CommonTools.fileToByte(image));
        Call<ZhengWuUploadImageBean> zhengWuUploadImageBeanCall = Network.getCloudService(ZhengWuApiInterface.class).uploadImage(params, requestBody);
        // Synchronous like submitWenZheng: it blocks the caller, returns a null body for a non-2xx
        // response, and throws IOException on transport failure.
        return zhengWuUploadImageBeanCall.execute().body();
    }

}

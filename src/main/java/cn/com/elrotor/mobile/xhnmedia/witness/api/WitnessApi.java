/*
 * Static entry points for the witness list, search, channel, tag and submit requests. Each method
 * gets a WitnessApiInterface from XhnapiApi.createService, calls the matching Retrofit method and
 * subscribes the caller's observer to the Observable it returns. Nothing is cached or returned, so
 * the caller keeps no handle on the request. Paging, ordering and result parsing are left to the
 * caller and to the bean types named in the observers.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.api;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.network.xhn.XhnapiApi;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.ChannelListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessContentTagListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean;
import io.reactivex.Observer;

import java.util.Map;

/**
 * Each request subscribes right away; the observer gets its callbacks on the main thread.
 */
public class WitnessApi {

    /**
     * 个人视频列表：one user's videos. The argument order is the callers'; four of them are
     * Strings.
     */
    public static void getUserVideoList(String classId, String order, String uid, int page, String rTime,
                                        Observer<WitnessVideoListBean> observer) {
        // The arguments pass through in the same order to the query parameters class_id, order,
        // uid, page and r_time. Swapping two of the four Strings still compiles but sends a wrong
        // request.
        XhnapiApi.createService(WitnessApiInterface.class)
                .getUserVideoList(classId, order, uid, page, rTime)
                .subscribe(observer);
    }

    /** 视频列表：all witness videos, pageSize a page. */
    public static void getVideoList(int page, int pageSize, Observer<WitnessVideoListBean> observer) {
        // Only this list request carries a page size; the other list requests send page alone.
        XhnapiApi.createService(WitnessApiInterface.class)
                .getVideoList(page, pageSize)
                .subscribe(observer);
    }

    /** 搜索：the videos that hold the word. */
    public static void searchVideoList(String type, String word, int page, Observer<WitnessVideoListBean> observer) {
        // type and word go out as the type and keyword query parameters.
        XhnapiApi.createService(WitnessApiInterface.class)
                .searchVideoList(type, word, page)
                .subscribe(observer);
    }

    /** 频道视频列表：one channel's videos in the order given. */
    public static void getClassVideoList(String classId, String order, int page, String rTime,
                                         Observer<WitnessVideoListBean> observer) {
        // WitnessDetailActivity calls this through its model with the next page number and an
        // empty rTime to keep paging a channel.
        XhnapiApi.createService(WitnessApiInterface.class)
                .getClassVideoList(classId, order, page, rTime)
                .subscribe(observer);
    }

    /** 频道列表 */
    public static void getChannelList(Observer<ChannelListBean> observer) {
        XhnapiApi.createService(WitnessApiInterface.class)
                .getChannelList()
                .subscribe(observer);
    }

    /** 内容标签 */
    public static void getContentTags(Observer<WitnessContentTagListBean> observer) {
        // Retrofit leaves a null @Query value out of the URL, so this request carries no debug
        // parameter at all.
        XhnapiApi.createService(WitnessApiInterface.class)
                .getContentTags(null)
                .subscribe(observer);
    }

    /** 内容标签（测试服） */
    public static void getDebugContentTags(Observer<WitnessContentTagListBean> observer) {
        // Sends debug=1, which is the only difference from getContentTags.
        XhnapiApi.createService(WitnessApiInterface.class)
                .getContentTags("1")
                .subscribe(observer);
    }

    /** 发布 */
    public static void submitWitness(Map<String, String> params, Observer<VocBaseResponse> observer) {
        // The map is sent as form fields one by one, so its keys must be the names the server
        // expects.
        XhnapiApi.createService(WitnessApiInterface.class)
                .submitWitness(params)
                .subscribe(observer);
    }
}

package cn.com.elrotor.mobile.xhnmedia.witness.api;

import cn.com.elrotor.mobile.network.xhn.XhnapiApi;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean;
import io.reactivex.Observer;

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
        XhnapiApi.createService(WitnessApiInterface.class)
                .getUserVideoList(classId, order, uid, page, rTime)
                .subscribe(observer);
    }
}

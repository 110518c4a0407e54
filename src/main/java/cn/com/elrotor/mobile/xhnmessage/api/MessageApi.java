package cn.com.elrotor.mobile.xhnmessage.api;

import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.ErrorHandler;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageDetailPackage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageListPackage;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Message requests of the logged-in user. Each runs on the io scheduler and answers on the main
 * thread; a reply whose status is not 1 reaches onError as a ResponseThrowable.
 */
public class MessageApi {

    private static MessageApiInterface api() {
        return Network.getXhnService(MessageApiInterface.class);
    }

    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    private static <T extends BaseBean> void run(Observable<T> request, Observer<T> observer) {
        request.map(reply -> {
                    if (reply.statecode != 1) {
                        throw new ResponseThrowable(reply.message, null, reply.ErrorID);
                    }
                    return reply;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(e instanceof ResponseThrowable ? e
                        : new ResponseThrowable(ErrorHandler.getErrorMessage(e), e, 0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * kind: "sys" system messages, "tougao" replies to the user's submissions; typeId narrows the
     * list to one message type ("" for all).
     */
    public static void getMessages(String kind, String typeId, int page, Observer<MessageListPackage> observer) {
        run(api().getMessages(params("kind", kind, "type_id", typeId, "page", String.valueOf(page))), observer);
    }

    public static void getMyMessages(int page, int size, Observer<MyMessageListPackage> observer) {
        run(api().getMyMessages(params("page", String.valueOf(page), "size", String.valueOf(size))), observer);
    }

    public static void getMyMessageDetail(String id, Observer<MyMessageDetailPackage> observer) {
        run(api().getMyMessageDetail(params("id", id)), observer);
    }

    /**
     * Marks one message, or every message of a type, as read.
     */
    public static void markAsRead(String id, Observer<BaseBean> observer) {
        run(api().markAsRead(params("id", id)), observer);
    }
}

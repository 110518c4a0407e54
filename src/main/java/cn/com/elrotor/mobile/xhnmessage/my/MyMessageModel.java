/*
 * Fetches the user's "my messages" pages and single messages through MessageApi, writes every
 * received message into the message database with createOrUpdate, and then reports to a
 * BaseListCallbackInterface. Each request's Disposable goes into one CompositeDisposable, so
 * destroy cancels every request still running. For a page, the callback gets onSuccess with a
 * non-empty list, onNoData when page 0 is empty, or onNoMore when a later page is empty, and
 * onFinish after completion or after an error.
 */
package cn.com.elrotor.mobile.xhnmessage.my;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnmessage.api.MessageApi;
import cn.com.elrotor.mobile.xhnmessage.db.MessageDBHelper;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageDetailPackage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageListPackage;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * "My messages" of the logged-in user: a page of them (kept in the message database as they
 * arrive) and the content of one. The callback may be null when only the database is refreshed.
 */
public class MyMessageModel {
    private final Context context;
    /**
     * Holds the subscriptions of both loaders until destroy clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MyMessageModel(Context context) {
        this.context = context;
    }

    public void loadMessages(final int page, int size, final BaseListCallbackInterface<List<MyMessage>> callback) {
        MessageApi.getMyMessages(page, size, new Observer<MyMessageListPackage>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(MyMessageListPackage pack) {
                // A null page counts as an empty one.
                List<MyMessage> messages = pack.data == null ? new ArrayList<>() : pack.data;
                for (MyMessage message : messages) {
                    // createOrUpdate keys on MyMessage's ID field, so a message received again
                    // replaces its stored row instead of adding a second one.
                    MessageDBHelper.getInstance().getDBDao(MyMessage.class).createOrUpdate(message);
                }
                if (callback == null) {
                    return;
                }
                // Example: page 0 with no messages gives onNoData, page 3 with none gives
                // onNoMore, and any page with 20 messages gives onSuccess.
                if (!messages.isEmpty()) {
                    callback.onSuccess(messages);
                } else if (page == 0) {
                    callback.onNoData();
                } else {
                    callback.onNoMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // The failure gets an empty list, and onFinish is called here because an
                    // Observer receives either onError or onComplete, never both, so the caller
                    // can still end its loading state.
                    callback.onFailure(new ArrayList<>());
                    callback.onFinish();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * One message with its content; on failure the package carries the server's message and an
     * empty message.
     */
    public void loadMessageDetail(String id, final BaseListCallbackInterface<MyMessageDetailPackage> callback) {
        MessageApi.getMyMessageDetail(id, new Observer<MyMessageDetailPackage>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(MyMessageDetailPackage pack) {
                // The detail is stored before the callback runs, so the database already holds it
                // when the caller reacts.
                MessageDBHelper.getInstance().getDBDao(MyMessage.class).createOrUpdate(pack.detail);
                callback.onSuccess(pack);
            }

            @Override
            public void onError(Throwable e) {
                // The error text travels in a BaseBean, and detail gets an empty MyMessage so the
                // caller always has a non-null message to read.
                MyMessageDetailPackage pack = new MyMessageDetailPackage(new BaseBean(0, 0, e.getMessage()));
                pack.detail = new MyMessage();
                callback.onFailure(pack);
                callback.onFinish();
            }

            @Override
            public void onComplete() {
                callback.onFinish();
            }
        });
    }

    public void destroy() {
        // clear disposes every held subscription, which stops their callbacks, and leaves the
        // container usable for later requests.
        disposables.clear();
    }
}

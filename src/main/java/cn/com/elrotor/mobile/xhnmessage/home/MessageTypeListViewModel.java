package cn.com.elrotor.mobile.xhnmessage.home;

import android.text.TextUtils;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnmessage.api.MessageApi;
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The message types of the message centre: marks a message, or a whole type, as read and then
 * reads the unread count again.
 */
public class MessageTypeListViewModel {

    public void markAsRead(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        MessageApi.markAsRead(id, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                MessageConfig.refreshMessages();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

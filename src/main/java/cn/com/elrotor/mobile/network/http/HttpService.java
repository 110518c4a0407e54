package cn.com.elrotor.mobile.network.http;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.network.BaseParser;

import java.io.Serializable;

/**
 * Runs one request per start on its worker thread: the intent names the {@link BaseParser} class
 * ("parser") that does the work, and the {@link Messenger} ("msg") the answer goes back to.
 */
public class HttpService extends IntentService {

    public HttpService() {
        super("HttpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable parserClass = intent.getSerializableExtra("parser");
        try {
            BaseParser parser = (BaseParser) ((Class<?>) parserClass).getDeclaredConstructor().newInstance();
            parser.parse(this, intent);
        } catch (Exception e) {
            Logcat.I("request failed: " + e);
            replyToMessenger(intent, -1, "抱歉，出错了...", null);
        }
    }

    /**
     * Answers the starter: arg1 holds the code, obj the message, what the api number of the
     * request; data, when there is any, travels in the bundle under "data".
     */
    public void replyToMessenger(Intent intent, int code, String msg, Object data) {
        Messenger messenger = intent.getParcelableExtra("msg");
        if (messenger == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = intent.getIntExtra("api", 0);
        message.arg1 = code;
        message.obj = msg;
        if (data instanceof Serializable) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) data);
            message.setData(bundle);
        }
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Logcat.I("reply lost: " + e);
        }
    }
}

// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: the shared client; requests
// go through the served OkHttp, and callbacks are delivered on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean showResponse;
    private String tag;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(client);
                }
            }
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpUtils debug(boolean showResponse, String tag) {
        this.showResponse = showResponse;
        this.tag = tag;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void runOnMain(Runnable action) {
        main.post(action);
    }
}

/*
 * Debug interceptor that logs a request's URL, headers and connection, then the response's URL,
 * headers and elapsed time, and passes the response on unchanged.
 */
package cn.com.elrotor.mobile.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义拦截器
 */
public class MyInterceptor implements Interceptor {
    private final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Log.d(TAG, "Sending request to " + request.url());
        Log.d(TAG, "request headers " + request.headers() + "");
        Log.d(TAG, "request connection " + chain.connection() + "");
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        Log.d(TAG, "Received response for " + response.request().url());
        Log.d(TAG, "response headers " + response.headers());
        Log.d(TAG, "response connection " + chain.connection() + "");
        // Nanoseconds divided by 1e6 give milliseconds; 2,500,000 ns prints 2.5.
        Log.d(TAG, "spend time " + (t2 - t1) / 1e6);
        // Logs the body object itself without reading it, so the stream stays unconsumed for the
        // caller.
        Log.d(TAG, "body " + response.body());

        return response;
    }
}

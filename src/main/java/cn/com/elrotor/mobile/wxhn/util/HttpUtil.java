package cn.com.elrotor.mobile.wxhn.util;

import cn.com.elrotor.mobile.network.ServerSetting;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking requests of the oldest program (call them off the main thread). Every host goes to the
 * server of ServerSetting. The answer text, or null when the request fails.
 */
public class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerSetting.Redirect())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** A form post of the names and values at the same positions. */
    public static String doPostx(String url, List<String> names, List<String> values) {
        FormBody.Builder form = new FormBody.Builder();
        int n = Math.min(names.size(), values.size());
        for (int i = 0; i < n; i++) {
            form.add(names.get(i), values.get(i) == null ? "" : values.get(i));
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    public static String doGetx(String url) {
        return execute(new Request.Builder().url(url).get().build());
    }

    /** Posts raw bytes (one chunk of an upload). */
    public static String doPostByte(String url, byte[] bytes) {
        RequestBody body = RequestBody.create(bytes, MediaType.parse("application/octet-stream"));
        return execute(new Request.Builder().url(url).post(body).build());
    }

    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Logcat.I("HttpUtil: " + response.code() + " " + request.url());
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            Logcat.I("HttpUtil: " + e.getMessage());
            return null;
        }
    }
}

/*
 * Adapts a raw OkHttp callback to a two-way success/error `Callback`. `onResponse` parses the body
 * as JSON: `statecode` 1 calls `onSuccess` with the "data" object, and any other value calls
 * `onError` with that code and the "message" text.
 */
package cn.com.elrotor.mobile.network;

import cn.com.elrotor.mobile.base.util.Logcat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okhttp回调
 */
public class HttpCallback implements okhttp3.Callback {
    public static final String TAG = "HttpCallback";
    private Callback callback;
    private String requestName;

    public HttpCallback(String requestName, Callback callback) {
        this.callback = callback;
        this.requestName = requestName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            // Transport failures never reach JSON parsing and always report code -1.
            callback.onError(-1, requestName + " request failure");
        }
        Logcat.W(TAG, requestName + " failure");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so the string is kept and reused by the debug log at the
        // end.
        String body = response.body().string();
        String msg = "";
        int errorCode = -1;
        JSONObject data = null;
        try {
            JSONObject json = new JSONObject(body);
            errorCode = json.getInt("statecode");
            msg = json.getString("message");
            // Null when "data" is missing or not an object, so `onSuccess` can receive null.
            data = json.optJSONObject("data");
        } catch (JSONException e) {
            // A missing "statecode" or "message", or a body that is not JSON, forces -1. For
            // example, `{"statecode":1}` without "message" still goes to `onError(-1, "")`.
            errorCode = -1;
            e.printStackTrace();
            data = null;
        }
        // `{"statecode":0,"message":"x"}` leads to `onError(0, "x")`.
        if (errorCode == 1) {
            if (callback != null) {
                callback.onSuccess(data);
            }
            Logcat.W(TAG, requestName + " success");
        } else {
            if (callback != null) {
                callback.onError(errorCode, msg);
            }
            Logcat.W(TAG, requestName + " error " + errorCode + " message " + msg);
        }
        Logcat.D(TAG, response.toString() + ", Body" + body);
    }

    /**
     * 后台服务器请求回调结果
     */
    public interface Callback {
        /**
         * 请求完成
         *
         * @param result 返回数据
         */
        void onSuccess(JSONObject result);

        /**
         * 请求失败, 统一在这里处理
         *
         * @param errorCode 错误代码, statecode不为1时的值, 请求或解析失败时为-1
         * @param errorMsg  错误信息
         */
        void onError(int errorCode, String errorMsg);
    }
}

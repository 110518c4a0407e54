// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: the steps of one request.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** A message for a failed request: the HTTP status when there was an answer, else the exception's. */
    public String validateError(Exception error, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "HTTP " + response.code() + " " + response.message();
        }
        return error != null ? String.valueOf(error.getMessage()) : "";
    }
}

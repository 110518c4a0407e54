/*
 * Implements the update library's HttpManager on top of OkHttpUtils, so the update flow can fetch
 * version information with GET or form POST and download the installer file. Each method builds a
 * request, executes it asynchronously and relays the library callbacks to the caller's callback.
 * Errors are reduced to a single value through validateError before they are relayed. The
 * constructor initialises the OkHttpUtils client with debug logging off.
 */
package cn.com.elrotor.mobile.versionupdate;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 本地下载最新安装包
 *
 */
public class UpdateAppHttpUtil implements HttpManager {


    public UpdateAppHttpUtil() {
        OkHttpUtils.initClient(null)
                .debug(false, "okhttp");// 其他参数自行设置吧
    }

    /**
     * GET with params. The body goes to callBack as a string, and failures go through validateError with both
     * the exception and the response.
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.url(url);
        getBuilder.params(params);
        getBuilder
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * Follows the same flow as asyncGet, but the params are sent as a form body in a POST request.
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        PostFormBuilder postFormBuilder = new PostFormBuilder();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        postFormBuilder
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * Downloads with a GET request that has no params and lets FileCallBack write the body to
     * fileName inside path. The saved File is then handed to the caller's onResponse.
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.url(url);
        getBuilder
                .build()
                .execute(new FileCallBack(path, fileName) {

                    // Progress is forwarded as reported, together with the total. The request id
                    // is ignored here and in every other callback in this class.
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    // Forwarded so the caller hears about the download before the request starts.
                    @Override
                    public void onBefore(Request request, int id) {
                        callback.onBefore();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callback.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        callback.onResponse(file);
                    }
                });

    }

}

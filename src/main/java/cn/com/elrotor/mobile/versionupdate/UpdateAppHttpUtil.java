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
        OkHttpUtils.o(null)
                .d(false, "okhttp");// 其他参数自行设置吧
    }

    /**
     * GET with params. The body goes to callBack as a string, and failures go through g with both
     * the exception and the response.
     */
    @Override
    public void J1(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // A new builder per request. The url is set on field a before the params are added.
        GetBuilder getBuilder = new GetBuilder(0);
        getBuilder.a = url;
        getBuilder.a(params);
        getBuilder
                .d()
                .e(new StringCallback(0) {
            @Override
            public void d(Call call, Response response, Exception e, int id) {
                callBack.onError(g(e, response));
            }

            @Override
            public void e(String response, int id) {
                callBack.a(response);
            }

        });
    }

    /**
     * Same flow as the GET variant, but params are sent as a POST form.
     */
    @Override
    public void O3(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        PostFormBuilder postFormBuilder = new PostFormBuilder();
        postFormBuilder.a = url;
        postFormBuilder.a(params);
        postFormBuilder
                .d()
                .e(new StringCallback(0) {
            @Override
            public void d(Call call, Response response, Exception e, int id) {
                callBack.onError(g(e, response));
            }

            @Override
            public void e(String response, int id) {
                callBack.a(response);
            }

        });
    }

    /**
     * Downloads url into fileName under path. Progress, start, error and the finished file are
     * each forwarded to callback, and unlike the other two requests no params are sent.
     */
    @Override
    public void e4(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        GetBuilder getBuilder = new GetBuilder(0);
        getBuilder.a = url;
        getBuilder
                .d()
                .e(new FileCallBack(path, fileName) {

                    @Override
                    public void a(float progress, long total, int id) {
                        // progress and total are passed on as received, with no scaling.
                        callback.a(progress, total);
                    }

                    @Override
                    public void c(Request request, int id) {
                        callback.c();
                    }

                    @Override
                    public void d(Call call, Response response, Exception e, int id) {
                        callback.onError(g(e, response));
                    }

                    @Override
                    public void e(File file, int id) {
                        callback.b(file);
                    }
                });

    }

}

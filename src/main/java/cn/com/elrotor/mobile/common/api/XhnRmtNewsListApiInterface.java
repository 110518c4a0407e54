/*
 * Retrofit interface with one GET for app configuration. The map entries become query parameters,
 * and the Continuation parameter makes it a Kotlin suspend call that yields a NetworkResponse.
 */
package cn.com.elrotor.mobile.common.api;

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse;
import cn.com.elrotor.mobile.common.beans.AppConfigBean;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface XhnRmtNewsListApiInterface {

    @GET("v5/app/getinfov2")
    @Nullable
    Object getAppConfig(@QueryMap @NotNull Map<String, String> param, @NotNull Continuation<? super NetworkResponse<AppConfigBean>> continuation);
}

/*
 * Declares a Retrofit endpoint for the original-news list: a suspending GET to
 * v5/es/get_original_list with an optional page query parameter, which Retrofit omits when null,
 * returning the body wrapped in NetworkResponse.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi;

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse;
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HalfScreenInterface {

    @GET("v5/es/get_original_list")
    @Nullable
    Object fetchOriginalList(@Query("page") @Nullable String page, @NotNull Continuation<? super NetworkResponse<XhnRmtNewsListBean>> continuation);

}

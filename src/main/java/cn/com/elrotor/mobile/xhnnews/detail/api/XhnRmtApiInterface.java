/*
 * Declares the Retrofit HTTP endpoints behind the news detail screen: article content, related
 * items, reporter questions, plain text, a push list, an AI suggestion lookup, and setting,
 * checking and clearing a favourite. Most methods are Kotlin suspend functions seen from Java, so
 * they take a trailing Continuation, return Object, and wrap the parsed body in NetworkResponse.
 * setStore and unsetStore return an RxJava Observable of VocBaseResponse instead, so callers
 * subscribe to them rather than suspend. Query parameters are nullable, and Retrofit leaves out
 * any query parameter whose value is null.
 */
package cn.com.elrotor.mobile.xhnnews.detail.api;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse;
import cn.com.elrotor.mobile.common.api.zimeitihao.NewsDetailBeanForRmt;
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean;
import cn.com.elrotor.mobile.common.beans.ArticleFollowUpBean;
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean;
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBeanForXhnRmt;
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailReporterBean;
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsRelatedForRmt;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface XhnRmtApiInterface {
    //获取新闻详情
    @GET("v5/news/getcontent")
    @Nullable
    Object getNewsDetail(@Query("tid") @Nullable String tid, @Query("appid") @Nullable String appid, @Query("class_id") @Nullable String class_id, @NotNull Continuation<? super NetworkResponse<NewsDetailBeanForRmt>> completion);

    @GET("v5/news/related")
    @Nullable
    Object getRelatedNews(@Query("tid") @Nullable String tid, @Query("appid") @Nullable String appid, @NotNull Continuation<? super NetworkResponse<NewsRelatedForRmt>> completion);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * segment in the base URL, unlike the other relative paths here.
     */
    @GET("/v5/news/getAsk")
    @Nullable
    Object getAskNews(@Query("tid") @Nullable String tid, @Query("appid") @Nullable String appid, @NotNull Continuation<? super NetworkResponse<NewsDetailReporterBean>> completion);

    /**
     * Sent as a form-encoded POST body; Retrofit throws before sending if the map holds a null key
     * or value.
     */
    @FormUrlEncoded
    @POST("v5/user/set_store")
    @Nullable
    Observable<VocBaseResponse> setStore(@FieldMap @NotNull Map<String, String> params);

    //AI工具
    @GET("api/app/v1/ai/getNewsDetailSuggest")
    @Nullable
    Object getNewsDetailSuggest(@Query("news_id") @Nullable String news_id, @NotNull Continuation<? super NetworkResponse<ArticleFollowUpBean>> completion);


    @FormUrlEncoded
    @POST("v5/user/check_store")
    @Nullable
    Object checkStore(@FieldMap @NotNull Map<String, String> params, @NotNull Continuation<? super NetworkResponse<XhnFavBaseBean>> completion);

    @GET("v5/news/get_news_text")
    @Nullable
    Object getNewsText(@Query("tid") @Nullable String tid, @Query("appid") @Nullable String appid, @NotNull Continuation<? super NetworkResponse<DetailTextBeanForXhnRmt>> completion);

    @FormUrlEncoded
    @POST("v5/user/unset_store")
    @Nullable
    Observable<VocBaseResponse> unsetStore(@FieldMap @NotNull Map<String, String> params);

    /**
     * The Java parameter names differ from the wire names: class_id is sent as id, host as appid,
     * and diff as timestamp.
     */
    @GET("v5/xhnpushmanage/getPushList")
    @Nullable
    Object getPushList(@Query("id") @Nullable String class_id, @Query("appid") @Nullable String host, @Query("timestamp") @Nullable String diff, @NotNull Continuation<? super NetworkResponse<XhnRmtNewsListBean>> completion);

}

/*
 * Declares the Retrofit GET endpoints that NewsApi uses for the Xhn backend. Most methods share
 * the wxhnpush.php path, so the server tells them apart only by the action parameter in the query
 * map. The declared return type decides how each reply is parsed.
 */
package cn.com.elrotor.mobile.xhnnews.api;

import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.xhnnews.api.beans.ChannelUpateBean;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface XhnNewsListApiInterface {
    @GET("wxhnpush.php")
    Observable<NewsListBean> getNews(@QueryMap Map<String, String> paramsMap);

    @GET("wxhnpush.php")
    Observable<NewsListBean> getWxhnNews(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取关注列表
     */
    @GET("wxhnpush.php")
    Observable<DingyueListBean> getDingyueList(@QueryMap Map<String, String> paramsMap);

    @GET("wxhnpush.php")
    Observable<ChannelUpateBean> getChannelUpdate(@QueryMap Map<String, String> paramsMap);

    /**
     * 精选请求
     */
    @GET("wxhnpush.php")
    Observable<NewsListBean> getEditorNews(@QueryMap Map<String, String> paramsMap);

    /**
     * Unlike its neighbours this path is v1/push/getlist, and NewsApi calls it through the cloud
     * service rather than the Xhn service.
     */
    @GET("v1/push/getlist")
    Observable<NewsListBean> getPushList(@QueryMap Map<String, String> paramsMap);

    /**
     * 专题
     */
    @GET("wxhnpush.php")
    Observable<NewsListBean> getZhuanTiNews(@QueryMap Map<String, String> paramsMap);

    /**
     * 推送列表
     */
    @GET("wxhnpush.php")
    Observable<NewsListBean> getPushNews(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取话题新闻
     */
    @GET("huati/news/{classId}")
    Observable<NewsListBean> getHuatiNews(@Path("classId") String classId, @QueryMap Map<String, String> params);
}

/*
 * Declares the Retrofit GET endpoints of the cloud backend that NewsApi calls for news, topic and
 * livelihood lists, the menu and sub-columns. Each method takes its whole query string from a
 * single map.
 */
package cn.com.elrotor.mobile.xhnnews.api;

import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.subcolumn.SubColumnPackage;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Paths are relative, so the host comes from the Retrofit instance. NewsApi builds this interface
 * on both the cloud and the livelihood services, and it calls getLivelihoodList only through the
 * livelihood service.
 */
public interface XhnCloudNewsListApiInterface {
    /**
     * 新闻列表
     */
    @GET("v1/news/getlist")
    Observable<NewsListBean> getNewsList(@QueryMap Map<String, String> paramsMap);

    /**
     * 菜单
     */
    @GET("v1/app/getmenu")
    Observable<DingyueListBean> getMenu(@QueryMap Map<String, String> paramsMap);

    /**
     * 专题列表
     */
    @GET("v1/topic/getList")
    Observable<NewsListBean> getTopicList(@QueryMap Map<String, String> paramsMap);

    /**
     * 子栏目
     */
    @GET("v1/news/getcate")
    Observable<SubColumnPackage> getCategories(@QueryMap Map<String, String> paramsMap);

    /**
     * @see NewsApi.NewsListType#ZhengWu
     */
    @GET("livelihood/getlist")
    Observable<NewsListBean> getLivelihoodList(@QueryMap Map<String, String> paramsMap);
}

/*
 * Retrofit declaration of the news list request: a GET to wxhnpush.php that sends every map entry
 * as a query parameter.
 */
package cn.com.elrotor.mobile.common.api;

import cn.com.elrotor.mobile.common.beans.NewsListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface XhnNewsListApiInterface {
    @GET("wxhnpush.php")
    Observable<NewsListBean> fetchNewsList(@QueryMap Map<String, String> maps);
}

package cn.com.elrotor.mobile.common.api;

import java.util.Map;

import cn.com.elrotor.mobile.common.beans.NewsListBean;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The cloud server's news list of a class (what CommonApi.getNewsList asks outside the xinhunan build). */
public interface XhnCloudNewsListApiInterface {
    /**
     * Every query parameter comes from the map (udid, classid, from and the base parameters).
     */
    @GET("v1/news/getlist")
    Observable<NewsListBean> fetchNewsList(@QueryMap Map<String, String> maps);
}

/*
 * Declares Retrofit endpoints for the topic screens. Each returns an RxJava Observable, so no
 * request is sent until it is subscribed. Three methods share the wxhnpush.php path and differ
 * only in their query map and in the type the body is converted to.
 */
package cn.com.elrotor.mobile.topic.api;

import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.topic.detail.bean.TopicDetailBean;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.bean.HotComment;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface TopicApiInterface {
    @GET("wxhnpush.php")
    Observable<NewsListBean> getNewsList(@QueryMap Map<String, String> data);

    @GET("huati/{topicId}")
    Observable<TopicDetailBean> getTopicDetail(@Path("topicId") String topicId, @QueryMap Map<String, String> params);

    /**
     * 不解析直接返回数据
     */
    @GET("wxhnpush.php")
    Observable<ResponseBody> getPushResponse(@QueryMap Map<String, String> data);

    @GET("wxhnpush.php")
    Observable<HotComment> getHotComments(@QueryMap Map<String, String> data);
}

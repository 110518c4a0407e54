/*
 * Declares for Retrofit a GET to huatinew/{topicId}, with topicId placed in the path and the map
 * appended as query parameters, emitting TopicDetailBean.
 */
package cn.com.elrotor.mobile.topic.api;

import cn.com.elrotor.mobile.topic.detail.bean.TopicDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface XhnapiTopicApiInterface {
    @GET("huatinew/{topicId}")
    @Nullable
    Observable<TopicDetailBean> getTopicDetail(@Path("topicId") @Nullable String topicId, @QueryMap @Nullable Map<String, String> map);

}

package cn.com.elrotor.mobile.topic.api;

import cn.com.elrotor.mobile.network.xhn.XhnapiApi;
import cn.com.elrotor.mobile.topic.detail.bean.TopicDetailBean;

import io.reactivex.Observer;

public class TopicApi {

    /**
     * Fetches one topic's detail. Subscribing here starts the request, and the caller's observer
     * receives the result or the error.
     */
    public static void fetchTopicDetail(String topicId, Observer<TopicDetailBean> bottomPulishRefreshHeader) {
        XhnapiApi.createService(XhnapiTopicApiInterface.class).getTopicDetail(topicId,XhnapiApi.getQueryParams("huatinew"))
                .subscribe(bottomPulishRefreshHeader);
    }
}

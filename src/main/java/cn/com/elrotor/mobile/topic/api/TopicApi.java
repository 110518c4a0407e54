package cn.com.elrotor.mobile.topic.api;

import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhn.XhnapiApi;
import cn.com.elrotor.mobile.topic.detail.bean.TopicDetailBean;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.bean.HotComment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class TopicApi {

    /**
     * Fetches one topic's detail. Subscribing here starts the request, and the caller's observer
     * receives the result or the error.
     */
    public static void fetchTopicDetail(String topicId, Observer<TopicDetailBean> bottomPulishRefreshHeader) {
        XhnapiApi.createService(XhnapiTopicApiInterface.class).getTopicDetail(topicId,XhnapiApi.getQueryParams("huatinew"))
                .subscribe(bottomPulishRefreshHeader);
    }

    /*
     * The topic home's three lists share wxhnpush.php (TopicApiInterface); the code names no
     * action for them, so each action is its method's name.
     */

    /** Hot topics of the topic home's strip. */
    public static void getHotTopicList(Observer<NewsListBean> observer) {
        Map<String, String> params = XhnAPI.getCommonParams();
        params.put("action", "get_hot_topic_list");
        Network.getXhnService(TopicApiInterface.class).getNewsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Hot news of one rank interval, unparsed (the model reads the value array itself). */
    public static void getHotNews(int interval, Observer<ResponseBody> observer) {
        Map<String, String> params = XhnAPI.getCommonParams();
        params.put("action", "get_hot_news");
        params.put("interval", String.valueOf(interval));
        Network.getXhnService(TopicApiInterface.class).getPushResponse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Hot comments of one rank interval. */
    public static void getHotComments(int interval, Observer<HotComment> observer) {
        Map<String, String> params = XhnAPI.getCommonParams();
        params.put("action", "get_hot_comments");
        params.put("interval", String.valueOf(interval));
        Network.getXhnService(TopicApiInterface.class).getHotComments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

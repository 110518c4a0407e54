/*
 * Loads a topic's detail through TopicApi, keeps the last successful response in detail, and turns
 * it into a TopicDetailViewModel for the given observer. On success the view model is delivered
 * first. The full response is then written as JSON to shared preferences under
 * TOPIC_DETAIL_CACHE_KEY, so each load overwrites the single cached entry.
 */
package cn.com.elrotor.mobile.topic.detail.model;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.topic.api.TopicApi;
import cn.com.elrotor.mobile.topic.detail.TopicDetailViewModel;
import cn.com.elrotor.mobile.topic.detail.bean.TopicDetailBean;

/**
 * 专题详情页model
 *
 */
public class TopicDetailModel {

    public static final String TOPIC_DETAIL_CACHE_KEY = "TOPIC_DETAIL_KEY";
    public TopicDetailBean detail;

    public TopicDetailModel() {}

    public static void setDetail(TopicDetailModel model, TopicDetailBean detail) {
        model.detail = detail;
    }

    public void loadTopicDetail(String id, MvvmNetworkObserver<TopicDetailViewModel> observer) {
        TopicApi.fetchTopicDetail(id, new BaseObserver<>(null, new MvvmNetworkObserver<TopicDetailBean>() {
            @Override
            public void onFailure(ResponseThrowable e) {
                observer.onFailure(e);
            }

            @Override
            public void onSuccess(TopicDetailBean topicDetailBean, boolean isCache) {
                // The observer is called only on failure or on a success with non-null data. A
                // success whose data is null produces no callback at all.
                if(topicDetailBean.data != null){
                    detail = topicDetailBean;
                    TopicDetailViewModel topicDetailViewModel = new TopicDetailViewModel();
                    topicDetailViewModel.description = topicDetailBean.data.introduction;
                    // An introduction longer than 300 characters is cut to its first 300
                    // characters plus an ellipsis, so 450 characters become 303.
                    if (topicDetailViewModel.description != null && topicDetailViewModel.description.length() > 300) // 截取一部分说明
                        topicDetailViewModel.description =
                                topicDetailViewModel.description
                                        .substring(0, 300) + "...";
                    topicDetailViewModel.imageUrl = topicDetailBean.data.pic;
                    topicDetailViewModel.title = topicDetailBean.data.title;
                    topicDetailViewModel.reply = topicDetailBean.data.reply;
                    topicDetailViewModel.support = topicDetailBean.data.support;
                    // String.valueOf on a null classID yields the text "null", not a null
                    // reference.
                    topicDetailViewModel.classId = String.valueOf(topicDetailBean.data.classID);

                    // The incoming isCache flag is not forwarded, so the observer always sees
                    // false here.
                    observer.onSuccess(topicDetailViewModel, false);
                    SharedPreferencesTools.saveString(TOPIC_DETAIL_CACHE_KEY, GsonUtils.toJson(topicDetailBean));
                }
            }
        }));
    }

    public TopicDetailBean getDetail() {
        return detail;
    }

    public TopicDetailModel(int unused) {}
}

/*
 * Loads one topic's detail as soon as it is constructed and hands the result to an attached view.
 * The constructor passes the presenter itself to TopicDetailModel.loadTopicDetail as the network
 * observer. onSuccess then forwards the TopicDetailViewModel to showTopicDetail only when a view
 * is set, and otherwise drops it. Failures and the lifecycle callbacks do nothing. The getters
 * read fields of the detail the model holds.
 */
package cn.com.elrotor.mobile.topic.detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.topic.detail.model.TopicDetailModel;

public class TopicDetailPresenter extends BasePresenter<TopicDetailPresenter.ITopicDetailView> implements MvvmNetworkObserver<TopicDetailViewModel> {
    public TopicDetailModel model;
    public TopicDetailPresenter(String id){
        model = new TopicDetailModel(0);
        model.loadTopicDetail(id, this);
    }

    @Override
    public void onSuccess(TopicDetailViewModel data, boolean isCache) {

        if (view != null) {
            (view).showTopicDetail(data);
        }
    }

    @Override
    public void onFailure(ResponseThrowable throwable) {

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    /**
     * Each getter dereferences model.getDetail().data, so it needs the model to already hold a
     * loaded detail.
     */
    public String getTopicTitle(){
        return model.getDetail().data.title;
    }

    public String getPic(){
        return model.getDetail().data.pic;
    }

    public String getIntroduction(){
        return model.getDetail().data.introduction;
    }

    public String getShareImg(){
        return model.getDetail().data.share_img;
    }

    public long getPublishTime(){
        return model.getDetail().data.publishTime;
    }

    public String getUrl(){
        return model.getDetail().data.url;
    }

    public String getSupport(){
        return model.getDetail().data.support;
    }

    public interface ITopicDetailView extends BaseViewInterface {
        void showTopicDetail(TopicDetailViewModel viewModel);

        void showEmpty();
    }

}

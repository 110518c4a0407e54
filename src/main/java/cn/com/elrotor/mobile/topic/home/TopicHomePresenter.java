/*
 * Loads hot topics through HotTopicModel when the lifecycle owner is created, and again when
 * loadTopics is called, passing itself as the callback. When the model reports success, the
 * model's current list is pushed to the view if one is attached. onFailure and onFinish do
 * nothing, and onDestroy calls the model's destroy.
 */
package cn.com.elrotor.mobile.topic.home;

import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.topic.home.model.HotTopicModel;

import java.util.List;

public class TopicHomePresenter extends BasePresenter<TopicHomePresenter.ITopicHomeView> implements BaseCallbackInterface {
    private HotTopicModel model = new HotTopicModel();

    public void loadTopics() {
        model.loadHotTopics(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        model.loadHotTopics(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        model.destroy();
    }

    @Override
    public void onSuccess(Object object) {
        // When no view is attached, the result is not shown but stays in the model.
        if (view != null) {
            // The callback argument is ignored. The list is read from the model because the cache
            // path may have replaced the list object.
            view.showHotTopics(model.getItems());
        }
    }

    @Override
    public void onFailure(Object error) {

    }

    @Override
    public void onFinish() {

    }


    public interface ITopicHomeView extends BaseViewInterface {
        public void showHotTopics(List<BaseViewModel> items);
    }
}

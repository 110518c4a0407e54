/*
 * Mediates between the hot-news view and TopicHotNewsModel, and owns the list of view models that
 * the fragment's adapter displays. loadData clears and refills that list from the model's
 * callbacks; onFinish then pushes it to the view and always calls onLoadFinished.
 * handleVideoVisibility turns the tab's visibility and the playing row's on-screen area into RxBus
 * video events.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotnews;

import android.graphics.Rect;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.VideoPlayEvent;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotnews.bean.TopicHotNews;
import cn.com.elrotor.mobile.video.event.VideoHideEvent;

import java.util.ArrayList;
import java.util.List;

public class TopicHotNewsPresenter extends BasePresenter<TopicHotNewsPresenter.IHotNewsView> {

    TopicHotNewsModel model;
    /**
     * The same instance is handed out by getViewModels, so it is only cleared and refilled, never
     * replaced.
     */
    private List<BaseViewModel> viewModels = new ArrayList<>();

    public TopicHotNewsPresenter(IHotNewsView view) {
        attachView(view);
        model = new TopicHotNewsModel();
    }

    public List<BaseViewModel> getViewModels() {
        return viewModels;
    }

    @Override
    public void detachView() {
        // Stops the model's work before the view is detached.
        model.destroy();
        super.detachView();
    }

    public void loadData(int interval, int objId) {
        // The loading animation is shown only when nothing is displayed yet.
        view.showLoading(viewModels.size() == 0);
        model.loadHotNews(interval, new BaseCallbackInterface<TopicHotNews>() {

            @Override
            public void onFailure(TopicHotNews news) {
                // Cached items from a failed request still replace the list; with none, the error
                // view with reload is shown and any existing items stay.
                if (news != null && news.baseViewModelList != null && news.baseViewModelList.size() > 0) {
                    viewModels.clear();
                    viewModels.addAll(news.baseViewModelList);
                } else {
                    view.showError(true);
                }
            }

            @Override
            public void onSuccess(TopicHotNews news) {

                if (news != null && news.baseViewModelList != null && news.baseViewModelList.size() > 0) {
                    viewModels.clear();
                    viewModels.addAll(news.baseViewModelList);
                } else {
                    // statecode 1 with no items means an empty result; any other code shows the
                    // server message.
                    if (news.statecode == 1) {
                        view.showEmpty();
                    } else {
                        view.showError(true, news.message);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Items are shown and loading hidden only when the list is non-empty;
                // onLoadFinished runs either way.
                if (viewModels != null && viewModels.size() > 0) {
                    view.showData(viewModels);
                    view.hideLoading();
                }
                view.onLoadFinished();
            }
        });
    }

    /**
     * Checks run in order: with no recorded position nothing happens, a hidden tab stops playback,
     * and a row not laid out does nothing; otherwise VideoHideEvent tells whether the row is cut
     * off.
     */
    public synchronized void handleVideoVisibility(boolean isVisibleToUser, int playingPosition, View playingVideo) {
        // 此时没有在播放的视频
        if (playingPosition < 0) {
            return;
        }

        // 不可见时通知停止播放
        if (!isVisibleToUser) {
            RxBus.getDefault().post(new VideoPlayEvent(false));
            return;
        }

        if (playingVideo == null) {
            return;
        }
        if (isPartiallyVisible(playingVideo)) {
            RxBus.getDefault().post(new VideoHideEvent(true));
        } else {
            RxBus.getDefault().post(new VideoHideEvent(false));
        }
    }

    /**
     * True unless the whole measured size is on screen: a 1080x600 view showing a 1080x300 rect
     * gives true, and so does a view with no visible rect.
     */
    protected boolean isPartiallyVisible(View view) {
        Rect rect = new Rect();
        boolean result = view.getGlobalVisibleRect(rect);

        if (result && rect.width() >= view.getMeasuredWidth() && rect.height() >= view.getMeasuredHeight()) {
            return !result;
        }
        return true;
    }


    public interface IHotNewsView extends BaseViewInterface {
        void onLoadFinished();

        void showLoading(boolean showAnim);

        void hideLoading();

        void showEmpty();

        void showError(boolean needReload);

        void showError(boolean needReload, String reason);

        void showData(List<BaseViewModel> viewModels);
    }
}

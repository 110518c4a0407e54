/*
 * Loads witness channels, turns them into tab tags for the home view, and keeps a static sort
 * order shared by every instance. The WitnessChannelListModel is given channelObserver, so
 * loadChannels and refreshChannels both report through its onSuccess or onFailure. A successful
 * load rebuilds tags with the fixed 全部 tag first and then calls the view back. toggleOrder flips
 * orderType, updates the view's label and posts a WitnessOrderRefreshEvent. Every view callback is
 * guarded by a null check on view.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.rxbusevent.WitnessOrderRefreshEvent;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.ChannelListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.home.models.WitnessChannelListModel;
import cn.com.elrotor.mobile.xhnmedia.witness.views.videoview.WitnessVideoViewModel;

import java.util.ArrayList;
import java.util.List;

public class WitnessHomePresenter extends BasePresenter<WitnessHomePresenter.IWitnessHomeView> {

    public WitnessChannelListModel channelModel;

    /**
     * resumeVideos acts only on entries that are WitnessVideoViewModel instances and skips every
     * other BaseViewModel.
     */
    public List<BaseViewModel> videoModels = new ArrayList<>();

    /**
     * Passed to the model in the constructor, so both the first load and every refresh report
     * here.
     */
    public MvvmNetworkObserver<ChannelListBean> channelObserver =new MvvmNetworkObserver<ChannelListBean>() {

        @Override
        public void onFailure(ResponseThrowable e) {
            // With no attached view, a failure is dropped entirely, and nothing else in the
            // presenter changes.
            if (view != null) {
                view.showLoadError(e.getMessage());
                view.hideLoading();
            }
        }

        @Override
        public void onSuccess(ChannelListBean response, boolean isCache) {
            if (response != null) {
                // A null or empty data list leaves tags as they were, so an empty response keeps
                // the earlier channels. Otherwise tags is rebuilt with the default tag at index 0,
                // followed by the server channels in response order; for example, data [A, B]
                // gives [全部, A, B].
                if (response.data != null && response.data.size() > 0) {   // 添加固定Tag
                    tags.clear();
                    tags.addAll(createDefaultTags());
                    for (ChannelListBean.Datum datum : response.data) {
                        Tag tag = new Tag();
                        tag.channelId = datum.id;
                        tag.title = datum.name;
                        tag.sortType = datum.sortType;
                        tag.channelUrl = datum.url;
                        tags.add(tag);
                    }
                }

                // Fires whenever tags is non-empty, even if this response was empty and an earlier
                // one filled tags; a null response skips it but still hides loading below.
                if (view!=null && tags.size() > 0) {
                    view.onChannelsLoaded();
                }
            }
            if (view != null) {
                view.hideLoading();
            }
        }
    };

    /**
     * 默认Tag：0 全部
     *
     * @return
     */
    public final ArrayList<Tag> createDefaultTags() {
        // A new list is built on each call, holding one tag with channelId "0" and sortType "1";
        // its channelUrl is left null.
        ArrayList<Tag> defaultTags = new ArrayList<>();

        Tag allTag = new Tag();
        allTag.channelId = "0";
        allTag.title = "全部";
        allTag.sortType = "1";
        defaultTags.add(allTag);

        return defaultTags;
    }

    /**
     * Static, so the chosen order is shared by all presenter instances and outlives any one of
     * them; toggleOrder only ever writes "0" or "1".
     */
    public static String orderType = "0"; //排序类型 0 最新 1最热

    /**
     * Rebuilt in channelObserver.onSuccess; getTags returns this same list instance, so the
     * fragment reads the current contents rather than a copy.
     */
    public ArrayList<Tag> tags = new ArrayList<>();

    public WitnessHomePresenter() {
        // Instance field initializers, channelObserver included, run before this constructor body,
        // so the model never receives a null observer.
        channelModel = new WitnessChannelListModel(channelObserver);
    }

    public String getOrderType() {
        return orderType;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void loadChannels() {
        channelModel.load();
    }

    public void unregisterRxBus() {
        unBindRxBus();
    }

    public void refreshChannels() {
            // Same call as loadChannels, so a refresh reaches the view through the same observer
            // callbacks.
            channelModel.load();
    }

    /**
     * 最新最热切换
     */
    public void toggleOrder() {
        // Any value other than "0" switches to "0", so the order always ends up as "0" or "1"
        // after a toggle.
        if ("0".equalsIgnoreCase(orderType)) {
            orderType = "1";
            if (view != null)
                view.showOrderLabel(R.string.most_hot);
        } else {
            orderType = "0";
            if (view != null)
                view.showOrderLabel(R.string.most_latest);
        }
        // Posted on every toggle, whether or not a view is attached.
        RxBus.getInstance().post(new WitnessOrderRefreshEvent(0, 0));
    }

    public void resumeVideos() {
        for (BaseViewModel viewModel:videoModels){
            if (viewModel instanceof WitnessVideoViewModel){
                ((WitnessVideoViewModel) viewModel).resume();
            }
        }
    }

    /**
     * 频道标签
     */
    public static class Tag {
        public String title;
        public String channelId;
        public String sortType;
        public String channelUrl;
    }

    /**
     * Implemented by WitnessHomeFragment; the presenter calls these methods only after checking
     * that view is not null.
     */
    public interface IWitnessHomeView extends BaseViewInterface {
        /**
         * 分类加载后回调
         */
        void onChannelsLoaded();

        /**
         * 加载排序标签
         */
        void showOrderLabel(int resId);

        /**
         * 显示加载分类错误
         */
        void showLoadError(String errorMessage);

    }
}

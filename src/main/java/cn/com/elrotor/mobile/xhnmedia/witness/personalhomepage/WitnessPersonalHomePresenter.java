/*
 * Loads one user's witness videos page by page and turns the results into calls on the attached
 * view. Video requests go through WitnessPersonalVideoListModel, which reports back to this
 * object's onSuccess and onFailure, while the banner and channel models report to their own
 * callback fields. The loading flag marks a full load: loadVideoList, reloadVideos and
 * loadHeaderData set it and refuse to start while it is set, and onSuccess then clears viewModels
 * before adding the results. loadMore leaves the flag false, so its page is appended. viewModels
 * is the same list the fragment's adapter renders.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.common.model.NewsBannerModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.ChannelListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.home.models.WitnessChannelListModel;
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.model.WitnessPersonalVideoListModel;
import cn.com.elrotor.mobile.xhnmedia.witness.views.videoview.WitnessVideoViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WitnessPersonalHomePresenter extends BasePresenter<WitnessPersonalHomePresenter.IWitnessHomeView> implements BaseCallbackInterface {
    /**
     * Passed to NewsBannerModel as the id of the banner to request.
     */
    private static final String BANNER_ID = "3018";

    /**
     * Implemented by the fragment; every call from this presenter goes through the inherited view
     * field, which may be null.
     */
    public interface IWitnessHomeView extends BaseViewInterface {
        /**
         * 显示排序提示
         *
         * @param index 提示文字的资源 ID
         */
        void showSortHint(int index);

        /**
         * 显示头部数据
         *
         * @param model 数据
         */
        void showHeaderModel(BaseViewModel model);

        /**
         * 没有头部数据
         */
        void showNoHeader();

        /**
         * 显示更新出错
         *
         * @param errorMsg 需要显示的错误信息
         */
        void showRefreshError(String errorMsg);

        /**
         * 没有更多数据
         */
        void showNoMoreData();

        /**
         * 显示加载更多失败
         *
         * @param errorMsg 需要显示的错误信息
         */
        void showLoadMoreError(String errorMsg);

        /**
         * 显示加载错误
         *
         * @param errorMsg 需要显示的错误信息
         */
        void showLoadError(String errorMsg);

        /**
         * 显示视频信息流
         *
         * @param videoList 视频信息流
         */
        void showVideoList(List<BaseViewModel> videoList);

        /**
         * 空视图
         */
        void showEmptyView();

        /**
         * 频道数据加载完成
         */
        void onChannelsLoaded();
    }

    /**
     * 标签实体类
     */
    public static class Tag {
        /**
         * The id and name of a channel, copied from ChannelListBean entries.
         */
        public String id;
        public String name;
    }

    // 视频信息流
    private List<BaseViewModel> viewModels;
    //网络接口
    private WitnessPersonalVideoListModel videoListModel;
    // 频道数据
    private ArrayList<Tag> tags;
    // 当前加载标签的频道 ID
    private String classId = "0";
    // 当前排序顺序
    private String sortOrder = "0";
    // 下拉刷新 or 上拉加载更多
    private boolean loading = false;


    /**
     * Stays "0" when the constructor gets an empty userId; loadVideoList uses its argument rather
     * than this field.
     */
    private String uid = "0";
    // 频道列表加载回调
    BaseCallbackInterface channelCallback = new BaseCallbackInterface() {
        @Override
        public void onSuccess(Object object) {
            // tags is replaced only when the bean has entries, yet onChannelsLoaded fires for any
            // ChannelListBean, including an empty one.
            if (object != null && object instanceof ChannelListBean) {
                ChannelListBean channelListBean = (ChannelListBean) object;
                if (channelListBean.data != null && channelListBean.data.size() > 0) {
                    tags.clear();
                    for (ChannelListBean.Datum datum : channelListBean.data) {
                        Tag tag = new Tag();
                        tag.name = datum.name;
                        tag.id = datum.id;
                        tags.add(tag);
                    }
                }

                // 数据加载完成秀 Tab
                IWitnessHomeView iwitnessHomeView = WitnessPersonalHomePresenter.this.view;
                if (iwitnessHomeView != null) {
                    iwitnessHomeView.onChannelsLoaded();
                }
            }
        }

        @Override
        public void onFailure(Object object) {

        }

        @Override
        public void onFinish() {

        }
    };

    // 头部模型加载回调
    BaseCallbackInterface bannerCallback = new BaseCallbackInterface() {
        @Override
        public void onSuccess(Object object) {
            List<BaseViewModel> dataList = null;

            // The first element becomes the header; null, a non-list or an empty list all end in
            // showNoHeader.
            if (object != null && object instanceof List) {
                dataList = (List) object;
                if (dataList!=null && dataList.size() > 0) {
                    IWitnessHomeView iWitnessHomeView = WitnessPersonalHomePresenter.this.view;
                    if (iWitnessHomeView != null) {
                        iWitnessHomeView.showHeaderModel(dataList.get(0));
                    }
                    return;
                }
            }

            IWitnessHomeView iWitnessHomeView = WitnessPersonalHomePresenter.this.view;
            if (iWitnessHomeView != null) {
                iWitnessHomeView.showNoHeader();
            }

        }

        @Override
        public void onFailure(Object object) {

        }

        @Override
        public void onFinish() {

        }
    };

    //频道和 ViewPager 的接口
    private NewsBannerModel bannerModel;  //置顶视频接口
    /**
     * Loads the channel list, reporting to channelCallback.
     */
    private WitnessChannelListModel channelListModel;

    /**
     * 构造函数，初始化数据
     *
     * @param userId  用户 ID
     * @param cLassId 频道 ID
     */

    public WitnessPersonalHomePresenter(String userId, String cLassId) {
        // Each model receives its callback here, and empty userId or cLassId keep the "0"
        // defaults.
        tags = new ArrayList<>();
        videoListModel = new WitnessPersonalVideoListModel(this);
        viewModels = new ArrayList<>();
        if (userId != null && !TextUtils.isEmpty(userId))
            uid = userId;
        if (cLassId != null && !TextUtils.isEmpty(cLassId))
            classId = cLassId;
        bannerModel = new NewsBannerModel(BANNER_ID, bannerCallback);
        channelListModel = new WitnessChannelListModel(channelCallback);
        if ((userId == null || TextUtils.isEmpty(userId)) && (cLassId != null && !TextUtils.isEmpty(cLassId))) {
        }
    }

    /**
     * A non-empty list with a full load running gives a refresh error, and without one (load-more)
     * a load-more error; an empty list gives the full-screen load error. It must run before
     * loading is reset.
     */
    private void onRequestFailed(String errorMsg) {
        if (view != null) {
            if (viewModels != null && viewModels.size() != 0) {
                if (loading) {
                    view.showRefreshError(errorMsg);
                } else {
                    view.showLoadMoreError(errorMsg);
                }
            } else {
                view.showLoadError(errorMsg);
            }
        }
    }

    /**
     * The guard stops overlapping full loads; view is used without a null check, so a view must be
     * attached.
     */
    public void loadVideoList(String uid) {
        if (!loading) {
            view.showLoading(true);
            loading = true;
            videoListModel.loadUserVideos(classId, sortOrder, uid);
        }
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Unlike setClassId, this reloads right away, but not if a full load is already running.
     */
    public void setClassIdAndRefresh(String classId) {
        this.classId = classId;
        reloadVideos();
    }

    public String getClassId() {
        return classId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Page and refresh time are kept by the list model and forwarded to the detail screen.
     */
    public int getPage() {
        return videoListModel.getPage();
    }

    public String getRefreshTime() {
        return videoListModel.getRefreshTime();
    }

    @Override
    public void onSuccess(Object response) {
        // A full load, or the inherited cache flag, makes the new page replace the old items
        // instead of adding to them.
        if (loading || isUseCacheData) {
            viewModels.clear();
            isUseCacheData = false;
        }

        // For example, with 10 items shown, a load-more page of 10 gives 20, while a refresh
        // returning 10 gives 10.
        if (response instanceof List && view != null) {
            List dataList = (List) response;
            viewModels.addAll(dataList);
            ((IWitnessHomeView) view).showVideoList(viewModels);
        }


        boolean isRefreshSuccess = true;

        // A null, non-list or empty response counts as unsuccessful, which updateEmptyState turns
        // into the empty view or a no-more-data hint.
        if (response == null || !(response instanceof List) || ((List) response).size() <= 0) {
            isRefreshSuccess = false;
        }

        updateEmptyState(isRefreshSuccess);

        // Reset last, because the clearing decision above depends on it.
        loading = false;
    }

    @Override
    public void onFailure(Object failMsg) {
        String errorMsg = "";
        // Only a BaseBean carries a message; other failures pass "", which the fragment does not
        // toast.
        if (failMsg instanceof BaseBean) {
            errorMsg = ((BaseBean) failMsg).message;
        }
        onRequestFailed(errorMsg);
        // Reset after onRequestFailed, because that method picks the error kind from the flag.
        loading = false;
    }


    @Override
    public void onFinish() {

    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public List<BaseViewModel> getViewModels() {
        return viewModels;
    }

    /**
     * Raw beans held by the list model, handed to the detail screen.
     */
    public ArrayList<WitnessVideoListBean.Value> getVideoItems() {
        return videoListModel.getVideoList();
    }

    public void resetVideoList() {
        videoListModel.reset();
    }

    public void loadMore() {
        videoListModel.loadMore();
    }

    public void releaseRxBus() {
        unBindRxBus();
    }

    /**
     * Requests the banner, the videos for the class and order, and the channels; only the video
     * callbacks (onSuccess/onFailure) reset loading.
     */
    public void loadHeaderData() {
        if (!loading) {
            loading = true;
            bannerModel.loadBanner();
            videoListModel.loadVideos(classId, sortOrder);
            channelListModel.loadChannels();
        }
    }

    /**
     * Unlike loadVideoList, this loads by class and order without a uid.
     */
    public void reloadVideos() {
        if (!loading) {
            view.showLoading(true);
            loading = true;
            videoListModel.loadVideos(classId, sortOrder);
        }
    }

    /**
     * Switches "0" to "1" with the most_hot hint, and any other value to "0" with most_latest,
     * then reloads.
     */
    public void toggleSortOrder() {
        if ("0".equalsIgnoreCase(sortOrder)) {
            sortOrder = "1";
            if (view != null) {
                IWitnessHomeView witnessView = (IWitnessHomeView) view;
                witnessView.showSortHint(R.string.most_hot);
            }
        } else {
            sortOrder = "0";
            if (view != null) {
                IWitnessHomeView witnessView = (IWitnessHomeView) view;
                witnessView.showSortHint(R.string.most_latest);
            }
        }

        reloadVideos();
    }

    // 刷新列表中所有视频视图的状态
    public void refreshVideoViews() {
        // Items that are not WitnessVideoViewModel are skipped.
        Iterator iterator = viewModels.iterator();
        while (iterator.hasNext()) {
            BaseViewModel item = (BaseViewModel) iterator.next();
            if (item instanceof WitnessVideoViewModel) {
                ((WitnessVideoViewModel) item).refreshView();
            }
        }
    }

    /**
     * An empty list always shows the empty view; a non-empty list with an unsuccessful response,
     * for example an empty load-more page after 20 items, shows the no-more-data hint.
     */
    private void updateEmptyState(boolean isUpdateSuccess) {
        if ((viewModels == null || viewModels.size() == 0) && view != null) {
            IWitnessHomeView witnessView = (IWitnessHomeView) view;
            witnessView.showEmptyView(); //更新结果为空，显示空视图（Empty View）
            return;
        }
        //加载更多结果为空，显示暂无更多数据提示
        if (viewModels != null && viewModels.size() > 0) {
            if (!isUpdateSuccess && view != null) {
                IWitnessHomeView witnessView = (IWitnessHomeView) view;
                witnessView.showNoMoreData();
            }
        }
    }

}

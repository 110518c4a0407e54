/*
 * Keeps the list of row view models for one news channel page and drives an INewsListView from it.
 * Results from the banner and list models arrive through two callbacks. A banner result replaces a
 * leading BannerViewModel at index 0. A list result either rebuilds the list, while firstLoad is
 * true (first load or refresh), or appends a further batch. The ids and time of the last rebuilt
 * batch are kept, so a 30-second Timer started by resumeUpdateCheck can fetch again through a
 * separate model and ask the view for an update prompt when the ids differ. Favorites can be
 * removed from both the list and the local database.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.presenter;

import androidx.lifecycle.LifecycleOwner;
import android.text.TextUtils;
import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.common.beans.NewsMenu;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.model.NewsBannerModel;
import cn.com.elrotor.mobile.common.views.banner.BannerViewModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.video.VideoManager;
import cn.com.elrotor.mobile.xhnnews.newslist.model.NewsListModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsListConverterUtil;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsUtil;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewsListPresenter extends BasePresenter<NewsListPresenter.INewsListView> {
    private static final String TAG = "NewsListPresenter";
    /**
     * newsType value for which recordLastNewsIds records nothing; lastNewsIds then stays empty, so
     * checkForUpdate never fires for such a presenter.
     */
    public static final int SPECIAL_TYPE = 2;

    /**
     * True until the first list response, success or failure, arrives, and again from refresh
     * until the next one. While true, loadMore and refresh return early, and a list success
     * rebuilds viewModels instead of appending.
     */
    private boolean firstLoad = true;
    private NewsListModel listModel;
    /**
     * The single list handed to the view by getViewModels and edited in place. Index 0 holds the
     * BannerViewModel when a banner is present, and the banner helpers below look only there.
     */
    private List<BaseViewModel> viewModels = new ArrayList<>();

    private NewsBannerModel bannerModel;
    private int newsType;
    private String channelId;
    private boolean isSubscription;
    /**
     * Ordered router.newsId values of the last batch delivered while firstLoad was true;
     * checkForUpdate compares a fresh fetch against it.
     */
    private ArrayList<String> lastNewsIds = new ArrayList<>();
    /**
     * Set at construction and reset only by recordLastNewsIds; resumeUpdateCheck measures its
     * 30-second window from here.
     */
    private long lastLoadTime = System.currentTimeMillis();
    /**
     * Starts true for subscription pages or pages with a banner; checkForUpdate and
     * resumeUpdateCheck do nothing while it is false.
     */
    private boolean updateCheckEnabled;
    private String topPicText;
    private String region;
    /**
     * Created by startUpdateTimer; a cancelled Timer cannot take new tasks, so each restart builds
     * a new one.
     */
    private Timer refreshTimer;

    public NewsListPresenter(int newsType, String columnId, String subject, boolean isSubscription, String topPicText, boolean needBanner, String newsListPage, String region) {
        this.newsType = newsType;
        this.channelId = columnId;
        this.isSubscription = isSubscription;
        this.topPicText = topPicText;
        this.region = region;
        // listCallback and bannerCallback are field initializers, which Java runs before the
        // constructor body, so both are already set when passed here even though they are declared
        // below.
        listModel = new NewsListModel(newsType, columnId, newsListPage, region, listCallback);
        bannerModel = new NewsBannerModel(subject, bannerCallback);
        updateCheckEnabled = isSubscription || needBanner;
    }

    private BaseCallbackInterface bannerCallback = new BaseCallbackInterface() {

        @Override
        public void onSuccess(Object data) {
            boolean isSuccess = false;
            if (data instanceof List) {
                if (view != null) {
                    // Only the entry at index 0 is replaced: with [Banner, A, B] and data
                    // [Banner2] the list becomes [Banner2, A, B]. An empty data list removes the
                    // old banner, adds nothing and leaves isSuccess false.
                    if (viewModels.size() > 0 && viewModels.get(0) instanceof BannerViewModel) {
                        viewModels.remove(0);
                    }
                    viewModels.addAll(0, (List) data);
                    view.notifyDataChanged();
                }
                isSuccess = ((List) data).size() > 0;
            }
            updateLoadState(isSuccess);
        }

        @Override
        public void onFailure(Object data) {
            String errorMsg = "";
            if (data instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) data;
                errorMsg = baseBean.message;
            }
            showErrorMessage(errorMsg);
        }

        @Override
        public void onFinish() {

        }
    };
    private BaseCallbackInterface listCallback = new BaseCallbackInterface() {

        @Override
        public void onSuccess(Object data) {
            //首次加载执行,连接加载主动刷新会执行
            if (firstLoad) {
                // On a first load or after refresh, every entry after a leading banner is dropped
                // and the fixed top picture, menu and subscription rows are added again before the
                // new batch, so a refresh never duplicates them.
                if (viewModels.size() > 0 && viewModels.get(0) instanceof BannerViewModel) {
                    List<BaseViewModel> tempList = new ArrayList<>();
                    // subList returns a view backed by viewModels, so the banner is copied out
                    // before clear() empties the backing list.
                    tempList.addAll(viewModels.subList(0, 1));//非同一list，彻底清除旧数据
                    viewModels.clear();
                    viewModels.addAll(tempList);
                } else {
                    viewModels.clear();
                }
                addAllItems();
            }
            boolean isSuccess = false;
            if (data instanceof List) {
                if (view != null) {
                    if (firstLoad) {
                        // Only the batch of a first load or refresh sets the reference ids and
                        // time for update checks; batches from loadMore leave them as they are.
                        recordLastNewsIds((List<BaseViewModel>) data);
                    }
                    viewModels.addAll((List<BaseViewModel>) data);
                    view.notifyDataChanged();
                }
                isSuccess = ((List) data).size() > 0;
            }
            updateLoadState(isSuccess);
            // Cleared only after the list has been rebuilt and filled, which lets loadMore and
            // refresh run again.
            firstLoad = false;
        }

        @Override
        public void onFailure(Object data) {
            String errorMsg = "";
            if (data instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) data;
                errorMsg = baseBean.message;
            }
            // Runs while firstLoad still holds its old value, so a failing first load or refresh
            // is reported as a first-load error rather than a load-more error.
            showErrorMessage(errorMsg);
            firstLoad = false;
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * 将订阅信息和菜单固定信息重新加入（第一次加载和刷新）
     */
    private void addAllItems() {
        // This order fixes the row layout below any banner: top picture, then menu, then
        // subscription row.
        addTopPicItem();
        addMenuItems();
        addSubscriptionItems();
    }

    private void addSubscriptionItems() {
        // Only non-subscription pages with a channelId get the subscription row, and only when the
        // stored entry counts as subscribed. A channelId that is not a decimal integer makes
        // Integer.parseInt throw NumberFormatException.
        if (!isSubscription) {
            if (!TextUtils.isEmpty(channelId)) {
                Dingyue_list dingyueList = NewsListModel.queryDingyueById(Integer.parseInt(channelId));
                if (NewsUtil.isSubscribed(dingyueList)) {
                    viewModels.addAll(NewsListConverterUtil.convertSubscription(dingyueList));
                }
            }
        }
    }

    private void addMenuItems() {
        if (!TextUtils.isEmpty(channelId)) {
            // A null or empty menu result adds nothing; otherwise all menus become one
            // FunctionMenuViewModel row.
            List<NewsMenu> menus = NewsListModel.queryMenus(channelId);
            if (menus != null && menus.size() > 0) {
                viewModels.addAll(NewsListConverterUtil.convertMenu((ArrayList<NewsMenu>) NewsListModel.queryMenus(channelId)));
            }
        }
    }

    private void addTopPicItem() {
        if (!TextUtils.isEmpty(topPicText)) {
            viewModels.addAll(NewsListConverterUtil.convertTopPicList(topPicText));
        }
    }

    private void checkForUpdate() {
        // Needs a non-empty list, reference ids from a first load and checks switched on; with no
        // reference ids there is nothing to compare against.
        if (viewModels != null && viewModels.size() > 0 && lastNewsIds.size() > 0 && updateCheckEnabled) {
            // A separate NewsListModel with an empty page argument does the fetch, and its
            // callback only reads the result, so listModel and viewModels are not changed by a
            // check.
            NewsListModel model = new NewsListModel(newsType, channelId, "",region, new BaseCallbackInterface() {
                @Override
                public void onSuccess(Object data) {
                    if (view != null && data != null) {
                        List<BaseViewModel> tempList = (List<BaseViewModel>) data;
                        ArrayList<String> newIds = new ArrayList<>();
                        for (BaseViewModel viewModel : tempList) {
                            if (viewModel != null && viewModel.router != null) {
                                newIds.add(viewModel.router.newsId);
                            }
                        }
                        // ArrayList.equals compares element by element in order, so the same ids
                        // in a new order also count as an update: [a, b] against [b, a] shows the
                        // prompt. lastNewsIds is not updated here, so every later check keeps
                        // prompting until a first load or refresh records new ids.
                        if (!newIds.equals(lastNewsIds)) {
                            Log.i(TAG, "Page 0 data is updated. Show update layout now.");
                            if (view != null) {
                                view.showUpdateLayout();
                            }
                        } else {
                            Log.i(TAG, "Page 0 data is same as last one.");
                        }
                    }
                }

                @Override
                public void onFailure(Object data) {
                }

                @Override
                public void onFinish() {
                }
            });
            model.loadViewModels();
        }
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * View销毁时，生命周期感应
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        bannerModel.destroy();
        listModel.destroy();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    /**
     * Fills the list from what the models return right away: banner first, then fixed rows, then
     * news rows. bannerModel.loadNewsAds must not return null. firstLoad is still true, so a later
     * listCallback success rebuilds everything after a leading banner.
     */
    public void getData() {
        List<BaseViewModel> bannerList = bannerModel.loadNewsAds();
        if (bannerList.size() > 0) {
            viewModels.addAll(bannerList);
        }
        addAllItems();
        List<BaseViewModel> dataList = listModel.loadViewModels();
        if (dataList != null && dataList.size() > 0) {
            viewModels.addAll(dataList);
        }
        if (viewModels.size() > 0) {
            if (view != null) {
                view.notifyDataChanged();
            }
        }
    }

    public List<BaseViewModel> getViewModels() {
        return viewModels;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Blocked until the first load or refresh has answered, so no batch is appended before the
        // list is rebuilt.
        if (firstLoad) return;
        listModel.loadMore();
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (firstLoad) return;
        // Marks the next list result as a rebuild; the banner result replaces the row at index 0
        // on its own.
        firstLoad = true;
        listModel.loadViewModels();
        bannerModel.loadNewsAds();
    }

    public boolean isVideoPlaying() {
        return VideoManager.isPlaying();
    }

    public void setBannerEnabled(boolean enabled) {
        // These banner helpers act only when a banner row sits at index 0 and its view is bound;
        // otherwise the call does nothing.
        if (viewModels.size() > 0 && viewModels.get(0) instanceof BannerViewModel
                && ((BannerViewModel) viewModels.get(0)).getBannerView() != null) {
            ((BannerViewModel) viewModels.get(0)).getBannerView().setBannerHide2(enabled);
        }
    }

    public void stopBannerAutoScroll() {
        if (viewModels.size() > 0 && viewModels.get(0) instanceof BannerViewModel
                && ((BannerViewModel) viewModels.get(0)).getBannerView() != null) {
            ((BannerViewModel) viewModels.get(0)).getBannerView().setAutoScrollStatus(false);
        }
    }

    public void startBannerAutoScroll() {
        if (viewModels.size() > 0 && viewModels.get(0) instanceof BannerViewModel
                && ((BannerViewModel) viewModels.get(0)).getBannerView() != null) {
            ((BannerViewModel) viewModels.get(0)).getBannerView().setAutoScrollStatus(true);
        }
    }

    /**
     * Cancelling leaves refreshTimer set, which setUpdateCheckEnabled uses to tell that a timer
     * had been started.
     */
    public void stopUpdateTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    public void resumeUpdateCheck() {
        if (updateCheckEnabled) {
            startUpdateTimer();
            Log.i(TAG, "Check if news list page 0 is updated..." + channelId);
            // 30 * 1000 ms: if the last rebuilt batch is 45 s old, a check runs at once; if it is
            // 10 s old, only the timer started above checks, after its first 30 s delay.
            if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
                Log.i(TAG, "30 Seconds passed after last page 0 data returned, let's request new page 0 data to check.");
                checkForUpdate();
            } else {
                Log.i(TAG, "Within 30 seconds:" + (System.currentTimeMillis() - lastLoadTime));
            }
        }
    }

    private void startUpdateTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // Runs first after 30 s and then every 30 s on the Timer's own background thread, not the
        // main thread; any older timer is cancelled first, so only one keeps running.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "Check if news list page 0 is updated from timer.");
                checkForUpdate();
            }
        }, 30 * 1000, 30 * 1000);
    }

    private void showErrorMessage(String errorMessage) {
        if (view == null) return;
        // An empty list gets the no-data error; otherwise firstLoad chooses between the first-load
        // and load-more errors.
        if (viewModels == null || viewModels.size() == 0) {
            view.showNoDataError(errorMessage);
        } else if (firstLoad) {
            view.showFirstLoadError(errorMessage);
        } else {
            view.showLoadMoreError(errorMessage);
        }
    }

    /**
     * 更新列表状态，添加底部各种提示
     *
     * @param isSuccess 返回数据是否不为空
     */
    private void updateLoadState(boolean isSuccess) {
        // The two branches exclude each other. An empty list shows the empty view, while a
        // non-empty list with an empty or non-list result shows the end-of-list footer, for
        // example after a batch that returned no items.
        if (viewModels == null || viewModels.size() == 0) {
            if (view != null) {
                view.showEmptyView();
            }
        }
        if (viewModels != null && viewModels.size() > 0) {
            if (!isSuccess && view != null) {//没有更多数据
                view.showLoadMoreComplete();
            }
        }
    }

    private void recordLastNewsIds(List<BaseViewModel> viewModels) {
        // The parameter is the new batch and shadows the field. Empty batches and SPECIAL_TYPE
        // pages leave both the ids and lastLoadTime unchanged.
        if (viewModels == null || viewModels.size() <= 0 || newsType == NewsListPresenter.SPECIAL_TYPE)
            return;
        lastLoadTime = System.currentTimeMillis();
        lastNewsIds.clear();
        for (BaseViewModel viewModel : viewModels) {
            if (viewModel.router != null) {
                lastNewsIds.add(viewModel.router.newsId);
            }
        }
    }

    public void setUpdateCheckEnabled(boolean updateCheckEnabled) {
        // stopUpdateTimer cancels the timer also while checks are off, so turning them back on
        // (pull to refresh) starts it again.
        if (updateCheckEnabled && !this.updateCheckEnabled && refreshTimer != null) {
            startUpdateTimer();
        }
        this.updateCheckEnabled = updateCheckEnabled;
    }

    public void removeFavoriteItem(BaseViewModel item) {
        for (BaseViewModel viewModel : viewModels) {
            // Matches by identity, not equals. The break right after remove ends the for-each
            // before it advances over the changed list, which would throw
            // ConcurrentModificationException.
            if (item == viewModel) {
                viewModels.remove(item);
                if (view != null) {
                    if (viewModels.size() > 0) {
                        view.notifyDataChanged();
                    } else {
                        view.showEmptyView();
                    }
                }
                break;
            }
        }
        // The database rows are deleted whether or not the item was found in the list; an item
        // without a router only leaves the list.
        if (item == null || item.router == null) {
            return;
        }
        RuntimeExceptionDao<Shoucang, String> dao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(Shoucang.class);
        // Rows are matched on newsID, classId and zt together, and every matching row is deleted.
        Map<String, Object> filed = new HashMap<>();
        filed.put("newsID", item.router.newsId);
        filed.put("classId", item.router.classId);
        filed.put("zt", item.router.zt);
        List<Shoucang> list = dao.queryForFieldValues(filed);
        if (list != null && list.size() > 0) {
            dao.delete(list);
        }
    }

    /**
     * showUpdateLayout comes only from checkForUpdate and the error methods only from
     * showErrorMessage; showEmptyView comes from updateLoadState and removeFavoriteItem.
     */
    public interface INewsListView extends BaseViewInterface {
        void showFirstLoadError(String message);

        void showLoadMoreComplete();

        void showLoadMoreError(String message);

        void showNoDataError(String message);

        void showEmptyView();

        void showUpdateLayout();

        void notifyDataChanged();
    }
}

/*
 * Shows a pull-to-refresh news list as the view half of an MVP pair. The presenter is built from
 * the fragment arguments, owns the items and the loading, and calls back here to redraw, finish
 * refresh or load-more, and show loading, error or empty tips. One scroll listener finishes
 * pending scroll-to-top corrections, drives the go-top callbacks, switches the background colour
 * and reports whether the playing video row is on screen. Visibility changes start or stop the
 * presenter's update timer, the banner auto-scroll and the analytics events. RxBus subscriptions
 * are bound in onAttach and released in onDestroy, and they feed the playing-video position and
 * item removals.
 */
package cn.com.elrotor.mobile.xhnnews.newslist;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.animation.ViewVisibleGoneAnimation;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.VideoPlayEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.video.VideoManager;
import cn.com.elrotor.mobile.video.event.VideoHideEvent;
import cn.com.elrotor.mobile.video.videoview.VideoViewPlayEvent;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.FragmentMvpNewsListBinding;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;
import cn.com.elrotor.mobile.xhnnews.newslist.presenter.NewsListPresenter;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsGoTopView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsListFragment extends BaseMvpFragment<NewsListPresenter> implements NewsListPresenter.INewsListView, View.OnClickListener {

    /**
     * Null until getDataBindingView runs; all view access in this class goes through it.
     */
    private FragmentMvpNewsListBinding binding;
    private String classId;
    private String lbo;
    private String title;
    /**
     * Passed to the presenter; the value 2 also picks a dedicated empty-state image, and the
     * keyword factory passes -1.
     */
    private int what;
    private String toppic;
    private boolean isColumnActivity;
    private boolean isLocal;
    /**
     * Read from the arguments in onAttach and handed to the tips helper when the view is built.
     */
    private int tipsPaddingBottom;
    private LinearLayoutManager layoutManager;

    private NewsListRecyclerViewAdapter adapter;
    private TipsHelper tipsHelper;

    public static final String KEY_TITLE = "title";
    public static final String KEY_CLASS_ID = "classId";
    public static final String KEY_LBO = "lbo";
    public static final String KEY_WHAT = "what";
    public static final String KEY_TOPPIC = "toppic";
    public static final String KEY_IS_COLUMN_ACTIVITY = "isColumnActivity";
    public static final String KEY_IS_LOCAL = "isLocal";
    public static final String KEY_TIPS_PADDING_BOTTOM = "tipsPaddingBottom";
    public static final String KEY_IS_FROM_NEWS_TAB = "is_from_news_tab";

    /**
     * Every shown factory passes false, so only direct callers of newInstanceWithArguments can
     * turn on the go-top callback.
     */
    private boolean isFromNewsTab = false;

    /**
     * Null unless the host implements the interface and isFromNewsTab is set; every use
     * null-checks it.
     */
    private NewsGoTopView.GoTopInterface goTopInterface;
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_FROM = "from";
    private String keyword;
    private String from;

    /**
     * 滚动到目标项后是否还需补偿偏移，使目标项置顶
     */
    private boolean pendingScrollToTop = false;
    /**
     * Position asked for by the last scrollToPositionSafe call; the scroll listener reads it to
     * apply the pending correction.
     */
    private int targetPosition = 0;

    /**
     * Latest scroll state, kept so onScrolled can tell user or settling scrolls from idle ones.
     */
    public int scrollState = 0;
    /**
     * Drops positions outside the adapter range, so on an empty list even position 0 is ignored.
     * It jumps instantly when the first visible row is 30 or more and scrolls smoothly otherwise.
     * Example: with row 45 first visible a request for row 0 jumps, and with row 12 first visible
     * it animates.
     */
    private void scrollToPositionSafe(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        targetPosition = position;
        // 先停止当前滚动
        binding.recyclerView.stopScroll();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();

        if (firstVisible >= 30) {
            // 当前第一个可见位置不小于 30 时，直接跳转
            scrollToPositionAndNotify(position);
        } else {
            // 否则在可见区域附近滚动
            scrollToPositionInView(position);
        }
    }

    /**
     * 当前第一个可见位置不小于 30 时，直接跳转到目标项，
     * 配合 onScrolled 里补偿偏移使目标项展示在屏幕顶部。
     */
    private void scrollToPositionAndNotify(int position) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisible) {
            // 目标项在当前屏幕之前，直接滚动，将目标项展示在屏幕顶部
            binding.recyclerView.scrollToPosition(position);
        } else if (position <= lastVisible) {
            // 目标项在当前屏幕内
            int top = binding.recyclerView.getChildAt(position - firstVisible).getTop();
            // Child indexes count from the first visible row. With rows 40 to 46 shown and target
            // 43, child 3 is used, and scrolling by its top offset brings it flush with the list
            // top.
            binding.recyclerView.scrollBy(0, top);
        } else {
            // 目标项在当前屏幕之后：直接滚动，并标记后续 onScrolled 补偿目标项展示在顶部
            binding.recyclerView.scrollToPosition(position);
            // scrollToPosition only brings the row into view, possibly lower on screen; the flag
            // makes the next onScrolled shift it up to the top.
            pendingScrollToTop = true;
        }
        // 滚动后通知 GoTop 视图
        if (goTopInterface != null) {
            // onScrolled updates the go-top view only while the scroll state is not idle, and
            // these instant scrolls leave it idle, so the host is notified here instead.
            goTopInterface.onGoTopShown();
        }
    }

    /**
     * 当第一个可见位置小于 30 时，滚动到目标项，
     * 并在 onScrollStateChanged 里补偿偏移使目标项置顶。
     */
    private void scrollToPositionInView(int position) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisible) {
            binding.recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisible) {
            // 如果目标项在当前可见区域内，则只需对其置顶微调
            int top = binding.recyclerView.getChildAt(position - firstVisible).getTop();
            // Same child-index arithmetic as the instant path, but animated.
            binding.recyclerView.smoothScrollBy(0, top);
        } else {
            // 目标项在当前屏幕之后：先滚动到目标项，再利用 pendingScrollToTop 补偿使项置顶
            binding.recyclerView.smoothScrollToPosition(position);
            pendingScrollToTop = true;
        }
    }

    /**
     * The only scroll listener, registered in getDataBindingView; it reads and clears the
     * fragment's pendingScrollToTop and writes scrollState.
     */
    public class RecyclerViewListener extends RecyclerView.OnScrollListener {
        /**
         * Set once white has been applied after leaving row 0, so the colour is not set again on
         * each scroll step; cleared when row 0 is visible again.
         */
        boolean atTop = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Stored first so that onScrolled sees the current state.
            scrollState = newState;

            // Whichever of this callback and onScrolled sees the flag first clears it. If the
            // target row is not among the attached children, the correction is dropped. Example:
            // target 20 with row 18 first visible gives offset 2, and child 2's top is scrolled
            // away.
            if (pendingScrollToTop && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScrollToTop = false;
                int offset = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (offset >= 0 && offset < binding.recyclerView.getChildCount()) {
                    View targetView = binding.recyclerView.getChildAt(offset);
                    int top = targetView.getTop();
                    binding.recyclerView.smoothScrollBy(0, top);
                }
            }
            // The banner is enabled once the first visible row is past index 0; nothing here
            // disables it again.
            if(layoutManager.findFirstVisibleItemPosition() >= 1) {
                presenter.setBannerEnabled(true);
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // After an instant jump this is the first callback once layout is done, so the
            // correction is applied without animation.
            if (pendingScrollToTop) {
                pendingScrollToTop = false;
                int offset = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (offset >= 0 && offset < binding.recyclerView.getChildCount()) {
                    View targetView = binding.recyclerView.getChildAt(offset);
                    // 补偿滚动：使目标项由当前位置上移到屏幕顶部
                    int top = targetView.getTop();
                    binding.recyclerView.scrollBy(0, top);
                }
            }

            if (goTopInterface != null) {
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    updateGoTopView();
                }
            }

            // 根据是否滚动到顶部切换背景色
            if (BaseApplication.sIsXinhunan) {
                // With row 0 visible the background is red; after leaving it, white is set only
                // once.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.red));
                    atTop = false;
                } else {
                    if (!atTop) {
                        binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    atTop = true;
                }
            }

            // Runs on every scroll step, so the video events follow the playing row as it enters
            // or leaves the screen.
            updateVideoVisibility();
        }
    }

    /**
     * 视频在播放的列表item位置
     */
    public int playingVideoPosition = -1;

    /**
     * Each convenience factory delegates to newInstanceWithArguments, passing empty strings, false
     * flags and zero padding for the parts it does not take.
     */
    public static NewsListFragment newInstanceWithWhat(String title, String classId, String lbo, int what){
        return newInstanceWithArguments(title, classId, lbo, what, "", false, false, 0, false, "", "");
    }

    public static NewsListFragment newInstanceWithToppic(String title, String classId, String lbo, String toppic) {
        return newInstanceWithArguments(title, classId, lbo, 0, toppic, false, false, 0, false, "", "");
    }
    public static NewsListFragment newInstanceAsColumn(String title, String classId, String lbo){
        return newInstanceWithArguments(title, classId, lbo, 0, "", true, false, 0, false, "", "");
    }
    public static NewsListFragment newInstanceLocal(String title, String classId, String lbo){
        return newInstanceWithArguments(title, classId, lbo, 0, "", false, true, 0, false, "", "");
    }
    public static NewsListFragment newInstanceWithWhatAndPadding(String title, int what, String classId, String lbo, int tipsPaddingBottom){
        return newInstanceWithArguments(title, classId, lbo, what, "", false, false, tipsPaddingBottom, false, "", "");
    }
    public static NewsListFragment newInstanceWithWhatAndToppic(String title,  String classId, String lbo,int what, String from){
        return newInstanceWithArguments(title,classId,lbo,what,"",false,false,0, false, "", from);
    }
    public static NewsListFragment newInstanceWithKeyword(String keyword){
        // A keyword list has an empty title and classId, so setUserVisibleHint skips analytics and
        // banner calls for it.
        return newInstanceWithArguments("","","",-1,"",false,false,0, false, keyword, "");
    }

    /**
     * 带有公共参数的初始化方法
     */
    public static NewsListFragment newInstanceWithArguments(String title, String classId, String lbo, int what, String toppic, boolean isColumnActivity, boolean isLocal, int tipsBottomPadding, boolean isFromNewsTab, String keyword, String from){
        // Every parameter goes into the argument bundle under its KEY_ constant; onAttach reads
        // the values back, so a recreated fragment keeps the same setup.
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CLASS_ID, classId);
        args.putString(KEY_LBO, lbo);
        args.putInt(KEY_WHAT, what);
        args.putString(KEY_TOPPIC, toppic);
        args.putBoolean(KEY_IS_COLUMN_ACTIVITY, isColumnActivity);
        args.putBoolean(KEY_IS_LOCAL, isLocal);
        args.putInt(KEY_TIPS_PADDING_BOTTOM, tipsBottomPadding);
        args.putBoolean(KEY_IS_FROM_NEWS_TAB,isFromNewsTab);
        args.putString(KEY_KEYWORD,keyword);
        args.putString(KEY_FROM,from);
        newsListFragment.setArguments(args);
        return newsListFragment;
    }

    @Override
    public boolean isUserDataBinding() {
        return true;
    }

    @Override
    public View getDataBindingView(ViewGroup container) {
        // Inflated without attaching to the container; the caller attaches the returned root.
        binding = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),R.layout.fragment_mvp_news_list, container, false);
        // For sIsXinhunan the colour is left to onScrolled, which sets red at row 0 and white
        // elsewhere.
        if (!BaseApplication.sIsXinhunan) {
            binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMore();
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ViewVisibleGoneAnimation.gone(binding.linearFindNew);
                presenter.refresh();
                // Pull-to-refresh turns update checks back on, because the new-content bar's
                // timeout turns them off.
                presenter.setUpdateCheckEnabled(true);
            }
        });
        binding.linearFindNew.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        // Starts empty; createPresenter hands the presenter's view models to the adapter only if
        // the adapter exists by then.
        adapter = new NewsListRecyclerViewAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerViewListener());

        // A retry tap in the tips area runs the same presenter refresh as pull-to-refresh.
        tipsHelper = new DefaultTipsHelper(mContext, binding.tipsContainer, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                presenter.refresh();
            }
        });

        tipsHelper.setPaddingBottom(tipsPaddingBottom);
        // The loading tips stay up until notifyDataChanged hides them.
        tipsHelper.showLoading(true);
        return binding.getRoot();
    }

    @Override
    public void init() {

    }

    @Override
    public boolean interceptBackPressed() {
        // Back presses are intercepted exactly while the presenter reports a playing video.
        return presenter.isVideoPlaying();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();

        // The defaults apply only to missing keys, and the factories always write every key.
        classId = bundle.getString(KEY_CLASS_ID, "");
        lbo = bundle.getString(KEY_LBO, "");
        title = bundle.getString(KEY_TITLE, "");
        what = bundle.getInt(KEY_WHAT, 0);
        toppic = bundle.getString(KEY_TOPPIC, "");
        isColumnActivity = bundle.getBoolean(KEY_IS_COLUMN_ACTIVITY, true);
        isLocal = bundle.getBoolean(KEY_IS_LOCAL, false);
        tipsPaddingBottom = bundle.getInt(KEY_TIPS_PADDING_BOTTOM, 0);
        isFromNewsTab = bundle.getBoolean(KEY_IS_FROM_NEWS_TAB);

        // The host becomes the go-top callback only if it implements the interface and the
        // fragment came from the news tab.
        if (context instanceof NewsGoTopView.GoTopInterface) {
            if(isFromNewsTab) {
                goTopInterface = (NewsGoTopView.GoTopInterface) context;
            }
        }

        keyword = bundle.getString(KEY_KEYWORD,"");
        from = bundle.getString(KEY_FROM,"");
        // Registers this fragment's Subscribe-annotated handlers; unBindRxBus in onDestroy undoes
        // this.
        bindRxBus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_find_new) {
            // Cancels the bar's pending auto-hide, moves the list to the top, then starts a
            // refresh whose listener hides the bar.
            binding.linearFindNew.removeCallbacks(hideGoTopRunnable);
            scrollToTop();
            final SmartRefreshLayout smartRefreshLayout = binding.refreshLayout;
            if(smartRefreshLayout != null){
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBindRxBus();

        // The video player is released together with the subscriptions.
        VideoManager.release(getContext());

    }
    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }

    @Override
    protected void onFirstFragmentVisible() {
        // With lazy loading on, the first fetch waits for first visibility; with it off,
        // createPresenter already fetched, so only one of the two paths fetches.
        if (presenter != null
                && SharedPreferencesTools.isLazyLoadingEnabled()) {
            presenter.getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenter != null){
            // Update polling and video playback stop while paused; onResume restarts them, and the
            // update check only when visible.
            presenter.stopUpdateTimer();
        }
        VideoManager.pause(getContext());
    }


    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()){
            if(presenter != null){
                presenter.resumeUpdateCheck();
            }
        }
        if(getUserVisibleHint()) {
            // Redraws rows only for the visible fragment, so changes made while paused appear.
            adapter.notifyDataSetChanged();
        }

        VideoManager.resume(getContext());
    }

    @Override
    protected int setContentView() {
        // Returns 0 because the layout comes from getDataBindingView.
        return 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the title from the arguments because this can run before onAttach sets the field.
        Logcat.D("XhnVideo", "setUserVisibleHint:"+getArguments().getString(KEY_TITLE, "") + "Visible:" +isVisibleToUser+this);
        if(isVisibleToUser){
            // The presenter may not exist yet when the hint is set early, hence the null checks.
            if(presenter!=null){
                presenter.resumeUpdateCheck();
            }
        }
        if(!isVisibleToUser){
            if(presenter!=null){
                presenter.stopUpdateTimer();
            }
        }
        updateVideoVisibility();

        // Before onAttach, title and classId are null, which isEmpty treats as empty, so these
        // calls are skipped. Visible begins the channel or column event and the banner
        // auto-scroll; hidden ends the matching event and stops the banner.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(classId)) {
            if (isVisibleToUser) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("channel_title", title);
                map.put("channel_id", classId);
                if(isColumnActivity){
                    Monitor.instance().beginEvent("news_channel_second", map);
                }else{
                    Monitor.instance().beginEvent("news_channel_listview", map);
                }
                presenter.startBannerAutoScroll();
            } else {
                if(isColumnActivity){
                    Monitor.instance().endEvent("news_channel_second");
                }else{
                    Monitor.instance().endEvent("news_channel_listview");
                }
                presenter.stopBannerAutoScroll();
            }
        }

    }

    @Override
    public void showFirstLoadError(String resultMsg) {
        // Stops the refresh spinner; a toast appears only for a non-empty message.
        binding.refreshLayout.finishRefresh();
        if(!TextUtils.isEmpty(resultMsg)){
            MyToast.show(getContext(),resultMsg);
        }
    }

    @Override
    public void showUpdateLayout() {
        // Shows the new-content bar, then hides it after 20 * 1000 ms = 20 s and turns the
        // presenter's update check off until the next pull-to-refresh.
        ViewVisibleGoneAnimation.visible(binding.linearFindNew, getResources().getDimensionPixelSize(R.dimen.x33));
        binding.linearFindNew.postDelayed(hideGoTopRunnable = new Runnable() {
            @Override
            public void run() {
                ViewVisibleGoneAnimation.gone(binding.linearFindNew);
                if(presenter!=null){
                    presenter.setUpdateCheckEnabled(false);
                }
            }
        }, 20 * 1000);
    }

    /**
     * Kept so onClick can cancel the pending auto-hide.
     */
    private Runnable hideGoTopRunnable;

    public void updateGoTopView() {
        if (goTopInterface != null) {
            // Example: first visible row 8 calls onGoTopHidden, row 3 calls onGoTopShown.
            if (layoutManager.findFirstVisibleItemPosition() >= 6) {
                goTopInterface.onGoTopHidden();
            } else {
                goTopInterface.onGoTopShown();
            }
        }
    }

    @Override
    protected NewsListPresenter createPresenter() {
        // Built from fields that onAttach fills, so it must run after onAttach.
        presenter = new NewsListPresenter(what, classId, lbo, isLocal, toppic, isFromNewsTab, keyword, from);
        if (!SharedPreferencesTools.isLazyLoadingEnabled()) {
            presenter.getData();
        }
        if (null != adapter) {
            adapter.setItems(presenter.getViewModels());
        }
        return presenter;
    }

    @Override
    public void notifyDataChanged() {
        // Finishes both the refresh and the load-more indicators, whichever request completed.
        adapter.notifyDataSetChanged();
        tipsHelper.hideLoading();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(true);
        // On the first load, if a video row is playing in this visible list, VideoPlayEvent(false)
        // is posted.
        if (presenter.isFirstLoad()) {
            if (playingVideoPosition >= 0 && getUserVisibleHint()) {
                RxBus.getDefault().post(new VideoPlayEvent(false));
            }
        }
        boolean isFrontFragment = getUserVisibleHint();
        if(isFrontFragment){
            presenter.startBannerAutoScroll();
        }else{
            presenter.stopBannerAutoScroll();
        }
    }

    @Override
    public void showLoadMoreError(String resultMsg) {
        binding.refreshLayout.finishLoadMore(false);
        if(!TextUtils.isEmpty(resultMsg)){
            MyToast.show(getContext(), resultMsg);
        }
    }

    @Override
    public void showLoadMoreComplete() {
        // Load-more succeeded but brought nothing new, so the user gets the no-more-data toast.
        binding.refreshLayout.finishLoadMore(true);
        MyToast.show(getContext(), getString(R.string.no_more_data));
    }

    @Override
    public void showNoDataError(String resultMsg) {
        binding.refreshLayout.finishRefresh();
        tipsHelper.showError(true, resultMsg);
    }

    @Override
    public void showEmptyView() {
        if (what == 2) {
            tipsHelper.showEmpty(R.mipmap.no_shoucang);
        } else {
            tipsHelper.showEmpty();
        }
    }

    public void scrollToTop() {
        // On an empty list, position 0 is rejected by scrollToPositionSafe.
        if(binding.recyclerView != null){
            scrollToPositionSafe(0);
        }
    }

    /**
     * 用于在更新List页面数据时适当刷新视屏状态
     */
    public synchronized void updateVideoVisibility(){
        /*
         * 判断视屏若在其他Fragment进行播放时特殊处理
         */
        if(playingVideoPosition>=0){
            // Runs only while a row is playing. A hidden fragment posts VideoPlayEvent(false); a
            // visible one posts VideoHideEvent with true when the playing row lies outside the
            // visible range. Example: row 7 with rows 2 to 5 shown gives true, and row 4 gives
            // false.
            if(!getUserVisibleHint())
            {
                RxBus.getDefault().post(new VideoPlayEvent(false));
            }
            else
            {
                boolean isVisible = playingVideoPosition>layoutManager.findLastVisibleItemPosition()
                        || playingVideoPosition<layoutManager.findFirstVisibleItemPosition();
                RxBus.getDefault().post(new VideoHideEvent(isVisible));
            }
        }
    }

    @Subscribe
    public void onVideoViewPlayEvent(VideoViewPlayEvent event) {
        // A play event received while hidden resets the position to -1, so a hidden list does not
        // track a playing row.
        if(getUserVisibleHint()) {
            playingVideoPosition = event.position;
        }else{
            playingVideoPosition = -1;
        }
        Logcat.D("XhnVideo", title+" - Visible:"+getUserVisibleHint()+" - Received video view play event " + event.position+":::"+this);
    }

    @Subscribe
    public void onRemoveItemEvent(RemoveRecyclerviewItemEvent event){
        // Hands the removed row's view model to the presenter.
        presenter.removeFavoriteItem(event.baseViewModel);
    }
}

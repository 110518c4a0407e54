/*
 * Shows one news channel's list, or a keyword search list, inside a pull-to-refresh layout, and
 * renders what a NewsListPresenter loads through the INewsListView callbacks. The newInstance
 * factories pack every setting into a Bundle, and onAttach copies them into fields before
 * createPresenter builds the presenter from those fields. A RecyclerView scroll listener drives
 * several things: two-step scrolls to a target item (scrollPending and targetPosition), the go-top
 * callback, the sIsXinhunan background colour, and whether the playing video's row is still on
 * screen. Visibility and lifecycle callbacks start and stop the presenter's update timer and
 * banner auto-scroll and open and close Monitor events.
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
import cn.com.elrotor.mobile.base.rxbus.event.XZZRefreshEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.video.VideoManager;
import cn.com.elrotor.mobile.video.event.VideoHideEvent;
import cn.com.elrotor.mobile.video.videoview.VideoViewPlayEvent;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.XzzFragmentMvpNewsListBinding;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;
import cn.com.elrotor.mobile.xhnnews.newslist.presenter.NewsListPresenter;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsGoTopView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新闻－－VP列表
 */

public class XZZNewsListFragment extends BaseMvpFragment<NewsListPresenter> implements NewsListPresenter.INewsListView, View.OnClickListener {

    public static final String ARG_IS_FROM_NEWS_TAB = "is_from_news_tab";
    /**
     * Read in onAttach; only when it is true and the host context implements GoTopInterface is
     * goTopInterface assigned.
     */
    private boolean isFromNewsTab = false;

    /**
     * 频道号ID
     */
    public static final String ARG_CLASS_ID = "classId";
    /**
     * 请求类型地址
     */
    public static final String ARG_LBO = "lbo";
    /**
     * 频道名称
     */
    public static final String ARG_TITLE = "title";
    /**
     * Passed to the presenter; showEmptyView treats 2 specially, and newKeywordInstance uses -1.
     */
    public static final String ARG_WHAT = "what";
    public static final String ARG_TOPPIC = "toppic";
    public static final String ARG_IS_COLUMN_ACTIVITY = "isColumnActivity";
    public static final String ARG_IS_LOCAL = "isLocal";
    /**
     * Bottom padding applied to the tips helper when the view is built.
     */
    public static final String ARG_TIPS_PADDING_BOTTOM = "tipsPaddingBottom";


    public static final String ARG_KEYWORD = "keyword";

    private XzzFragmentMvpNewsListBinding binding;

    private NewsListRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TipsHelper tipsHelper;

    private String classId;
    private String lbo;
    private String title;
    private int what;
    private String toppic;
    private boolean isColumnActivity;
    private boolean isLocal;
    private int tipsPaddingBottom;
    private String from;

    private String keyword;

    private NewsGoTopView.GoTopInterface goTopInterface;

    /**
     * Set when the target row lay below the last visible row; the scroll listener consumes it on
     * its next callback to finish aligning that row to the top.
     */
    private boolean scrollPending = false;
    private int targetPosition = 0;

    /**
     * Mirrors the latest scroll state so onScrolled can tell a user or fling scroll from a settled
     * list.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Adapter position of the row with the playing video, or -1 when none is tracked;
     * updateVideoVisibility does nothing while it is negative.
     */
    public int videoPosition = -1;

    public static final String ARG_FROM = "from";

    /**
     * Kept so a click on the find-new bar can cancel the pending auto-hide.
     */
    private Runnable hideButtonRunnable;


    public static XZZNewsListFragment newLocalInstance(String title, String classId, String lbo) {
        // Local variant: isColumnActivity false, isLocal true, every other setting at its default.
        return newInstance(title, classId, lbo, 0, "", false, true, 0 , false, "" , "");
    }


    /**
     * 不需要指定地区--全省
     *
     * @param title
     * @param classId
     * @param lbo
     * @return
     */
    public static XZZNewsListFragment newInstance(String title, String classId, String lbo) {
        // The only short factory that sets isColumnActivity to true, which picks the
        // news_channel_second analytics event.
        return newInstance(title, classId, lbo, 0, "", true, false, 0, false, "" , "");
    }

    public static XZZNewsListFragment newInstance(String title, int what, String classId, String lbo, int tipsPaddingBottom) {
        return newInstance(title, classId, lbo, what, "", false, false, tipsPaddingBottom, false , "" , "");
    }

    public static XZZNewsListFragment newInstance(String title, String classId, String lbo, int what) {
        return newInstance(title, classId, lbo, what, "", false, false, 0, false , "" , "");
    }

    public static XZZNewsListFragment newInstance(String title, String classId, String lbo, String toppic) {
        return newInstance(title, classId, lbo, 0, toppic, false, false, 0, false, "" , "");
    }

    public static XZZNewsListFragment newInstance(String title, String classId, String lbo, int what, String from) {
        return newInstance(title, classId, lbo, what, "", false, false, 0, false , "" , from);
    }


    /**
     * Every other factory delegates here, so every key that onAttach reads is always present when
     * fragments come from these methods.
     */
    public static XZZNewsListFragment newInstance(String title, String classId, String lbo, int what,
                                                  String toppic, boolean isColumnActivity, boolean isLocal, int tipsPaddingBottom, boolean isFromNewsTab, String keyword, String from) {
        XZZNewsListFragment fragment = new XZZNewsListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CLASS_ID, classId);
        arguments.putString(ARG_LBO, lbo);
        arguments.putInt(ARG_WHAT, what);
        arguments.putString(ARG_TOPPIC, toppic);
        arguments.putBoolean(ARG_IS_COLUMN_ACTIVITY, isColumnActivity);
        arguments.putBoolean(ARG_IS_LOCAL, isLocal);
        arguments.putInt(ARG_TIPS_PADDING_BOTTOM, tipsPaddingBottom);
        arguments.putBoolean(ARG_IS_FROM_NEWS_TAB, isFromNewsTab);
        arguments.putString(ARG_KEYWORD, keyword);
        arguments.putString(ARG_FROM, from);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 创建按关键词搜索新闻的列表fragment
     */
    public static XZZNewsListFragment newKeywordInstance(String keyword){
        // Title and classId are empty, so setUserVisibleHint skips its analytics and banner branch
        // for keyword lists.
        return newInstance( "", "", "", -1, "", false, false, 0, false, keyword, "");
    }

    @Override
    public View getDataBindingView(ViewGroup container) {
        //获取自动生成的Binding类中的创建View的方法
        binding = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.xzz_fragment_mvp_news_list, container, false);
        // Builds without sIsXinhunan get a fixed white background; with it, onScrolled switches
        // between red and white instead.
        if (!BaseApplication.sIsXinhunan)
            binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh hides the find-new bar and re-enables the update check, which
                // the bar's 20-second auto-hide turns off.
                ViewVisibleGoneAnimation.gone(binding.linearFindNew);
                presenter.refresh();
                presenter.setUpdateCheckEnabled(true);
            }
        });
        binding.linearFindNew.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        // Starts with an empty list; createPresenter hands the presenter's view models to the
        // adapter only if the adapter already exists at that point.
        adapter = new NewsListRecyclerViewAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.a(new RecyclerViewListener());

        // The retry action in the tips area reloads through the presenter.
        tipsHelper = new DefaultTipsHelper(mContext, binding.tipsContainer, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                //点击刷新
                presenter.refresh();
            }
        }, true);
        tipsHelper.setPaddingBottom(tipsPaddingBottom);
        // The loading indicator stays until notifyDataChanged hides it.
        tipsHelper.showLoading(true);
        setUmPageTitle("新闻-" + title);
        return binding.getRoot();
    }

    @Override
    public void init() {
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        RxBus.getDefault().register(this);
    }

    @Override
    public boolean interceptBackPressed() {
        // The back press is consumed while the presenter reports a video playing.
        return presenter.isVideoPlaying();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must be non-null here, otherwise the next line throws a
        // NullPointerException, so the fragment must be created through a factory method.
        Bundle arguments = getArguments();
        //必须是Fragment的静态工厂方法传值过来
        classId = arguments.getString(ARG_CLASS_ID, "");
        lbo = arguments.getString(ARG_LBO, "");
        title = arguments.getString(ARG_TITLE, "");
        what = arguments.getInt(ARG_WHAT, 0);
        toppic = arguments.getString(ARG_TOPPIC, "");
        // The fallback of true only applies when the key is missing; the factories always write
        // it.
        isColumnActivity = arguments.getBoolean(ARG_IS_COLUMN_ACTIVITY, true);
        isLocal = arguments.getBoolean(ARG_IS_LOCAL, false);
        tipsPaddingBottom = arguments.getInt(ARG_TIPS_PADDING_BOTTOM, 0);
        isFromNewsTab = arguments.getBoolean(ARG_IS_FROM_NEWS_TAB);
        if (context instanceof NewsGoTopView.GoTopInterface && isFromNewsTab) {
            goTopInterface = (NewsGoTopView.GoTopInterface) context;
        }

        keyword = arguments.getString(ARG_KEYWORD, "");

        from = arguments.getString(ARG_FROM, "");

        // The matching unBindRxBus call is in onDestroy.
        bindRxBus();
    }

    @Override
    public void onClick(View view) {
        // Cancels the pending auto-hide, jumps to the top, then starts a refresh; the refresh
        // listener hides the bar and re-enables update checks.
        if (view.getId() == R.id.linear_find_new) {// 点击后直接隐藏
            binding.linearFindNew.removeCallbacks(hideButtonRunnable);
            scrollToTop();
            if (binding.refreshLayout != null)
                binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down the bindings, video and bus registration set up in onAttach and init.
        unBindRxBus();

        VideoManager.onDestroy(getContext());

        RxBus.getDefault().unRegister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onFirstFragmentVisible() {
        // The presenter may not exist yet on the first visibility callback.
        if (presenter == null)
            return;

        // With lazy loading, data is fetched on first visibility; without it, createPresenter has
        // already fetched.
        if (SharedPreferencesTools.isLazyLoadingEnabled()) {
            presenter.getData();
            isFirstNetworkRequestRunned = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenter != null) {
            presenter.stopUpdateTimer();
        }
        VideoManager.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update checks resume only for the page the user can see, matching the stop in onPause.
        if(getUserVisibleHint()) {
            if (presenter != null) {
                presenter.resumeUpdateCheck();
            }
        }
        if (getUserVisibleHint()) {
            // Same limit-5 truncate-and-redraw as notifyDataChanged, so a visible page is cut back
            // on each resume.
            adapter.setLimit(5);
            adapter.truncateItems();
            adapter.notifyDataSetChanged();
        }
        VideoManager.onResume(getContext());
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logcat.D("XhnVideo", "setUserVisibleHint:" + this.getArguments().getString(ARG_TITLE, "") + "Visible:" + isVisibleToUser + this);
        // Starts or stops the presenter's update timer as the page is shown or hidden in its
        // pager.
        if (isVisibleToUser) {
            if(presenter != null) {
                presenter.resumeUpdateCheck();
            }
        }
        if (!isVisibleToUser) {
            if(presenter != null) {
                presenter.stopUpdateTimer();
            }
        }
        // A page leaving view posts VideoPlayEvent(false) when it was tracking a video.
        updateVideoVisibility();
        // The analytics and banner branch runs only when both title and classId are non-empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(classId)) {
            if (isVisibleToUser) {
                Map<String, String> value = new HashMap<>();
                value.put("channel_title", title);
                value.put("channel_id", classId);
                // A begin on show is paired with an end of the same event name on hide;
                // isColumnActivity picks which name.
                if (isColumnActivity)
                    Monitor.instance().beginEvent("news_channel_second", value);
                else
                    Monitor.instance().beginEvent("news_channel_listview", value);
                presenter.startBannerAutoScroll();
            } else {
                if (isColumnActivity)
                    Monitor.instance().endEvent("news_channel_second");
                else
                    Monitor.instance().endEvent("news_channel_listview");
                presenter.stopBannerAutoScroll();
            }
        }
    }

    @Override
    protected NewsListPresenter createPresenter() {
        // Built from the fields onAttach filled, so onAttach must have run first.
        presenter = new NewsListPresenter(what, classId, lbo, isLocal, toppic, isFromNewsTab, keyword, from);
        // Without lazy loading the fetch starts at once; otherwise onFirstFragmentVisible starts
        // it.
        if (!SharedPreferencesTools.isLazyLoadingEnabled()) {//非延加载时，查询数据
            presenter.getData();
        }
        if (adapter != null) {
            adapter.setItems(((NewsListPresenter) presenter).getViewModels());
        }
        return presenter;
    }

    public synchronized void updateVideoVisibility() {
        // Example: visible rows 3 to 7 and video at row 9 post VideoHideEvent(true); video at row
        // 5 posts VideoHideEvent(false). A hidden page posts VideoPlayEvent(false) instead.
        if (videoPosition >= 0) {
            if (!getUserVisibleHint()) {
                RxBus.getDefault().post(new VideoPlayEvent(false));
                return;
            }
            RxBus.getDefault().post(new VideoHideEvent(
                    (videoPosition > layoutManager.findLastVisibleItemPosition()) || (videoPosition < layoutManager.findFirstVisibleItemPosition())
            ));
        }
    }

    /**
     * 滑动RecyclerView到指定item
     *
     * @param position
     */
    private void scrollToItem(int position) {
        // Out-of-range positions are ignored, so an empty list never scrolls.
        if (position < 0 || position >= adapter.getItemCount())
            return;
        targetPosition = position;
        binding.recyclerView.E();
        // A list already 30 or more rows down uses alignToItemAndNotify, which also shows the
        // go-top callback; for example, a first visible row of 40 takes that path and 12 takes
        // alignToItem.
        if (layoutManager.findFirstVisibleItemPosition() >= 30) {
            alignToItemAndNotify(position);
        } else {
            alignToItem(position);
        }
    }

    public void scrollToTop() {
        // The binding's recyclerView may be null, so this does nothing then.
        if (binding.recyclerView != null)
            scrollToItem(0);
    }

    public void updateGoTopButton() {
        if (goTopInterface != null) {
            // A first visible row of 6 calls onGoTopHidden; 5 calls onGoTopShown.
            if (layoutManager.findFirstVisibleItemPosition() >= 6) {
                goTopInterface.onGoTopHidden();
            } else {
                goTopInterface.onGoTopShown();
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        // Caps the adapter at 5, redraws, hides the loading tips, then ends both the refresh and
        // the load-more animations, since either request may have finished.
        adapter.setLimit(5);
        adapter.truncateItems();
        adapter.notifyDataSetChanged();
        tipsHelper.hideLoading();
        binding.refreshLayout.finishRefresh();/*结束刷新动画*/
        binding.refreshLayout.finishLoadMore(true);
        // After a first load on a visible page that tracks a video, a VideoPlayEvent(false) is
        // posted.
        if (presenter.isFirstLoad() && videoPosition >= 0 && getUserVisibleHint())
            RxBus.getDefault().post(new VideoPlayEvent(false));

        // Banner auto-scroll runs only while this page is visible.
        if (getUserVisibleHint()) {
            presenter.startBannerAutoScroll();
        } else {
            presenter.stopBannerAutoScroll();
        }

    }

    @Override
    public void showFirstLoadError(String msg) {
        // Ends the refresh animation and shows a toast only for a non-empty message; the tips area
        // keeps its current state.
        binding.refreshLayout.finishRefresh();/*结束刷新动画*/
        if (!TextUtils.isEmpty(msg))
            MyToast.show(getContext(), msg);
    }

    @Override
    public void showEmptyView() {
        // List type 2 shows the no_shoucang image; every other type shows the default empty view.
        if(what == 2) {
            tipsHelper.showEmpty(R.mipmap.no_shoucang);
        } else {
            tipsHelper.showEmpty();
        }
    }

    @Override
    public void showNoDataError(String msg) {
        binding.refreshLayout.finishRefresh();/*结束刷新动画*/
        tipsHelper.showError(true, msg);
    }

    @Override
    public void showLoadMoreComplete() {
        // Load-more finishes as successful and then a no-more-data toast appears.
        binding.refreshLayout.finishLoadMore(true);
        MyToast.show(getContext(), getString(R.string.no_more_data));
    }

    @Override
    public void showLoadMoreError(String msg) {
        // Load-more finishes as failed; a toast appears only for a non-empty message.
        binding.refreshLayout.finishLoadMore(false);
        if (!TextUtils.isEmpty(msg))
            MyToast.show(getContext(), msg);
    }

    /**
     * Scroll listener that finishes pending scrolls, updates the go-top callback and background
     * colour, and recomputes video visibility on each scroll.
     */
    public class RecyclerViewListener extends RecyclerView.OnScrollListener {
        /**
         * Makes the white background apply once after leaving the top row; it is reset when row 0
         * is first visible again.
         */
        boolean isTopBackgroundSet = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            // Once scrolling settles, the target row's child index is targetPosition minus the
            // first visible row. For example, target 12 with first row 10 gives child 2; when its
            // top is at 150, the list aligns by 150 pixels.
            if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollPending = false;
                int offset = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (offset >= 0 && offset < binding.recyclerView.getChildCount()) {
                    int top = binding.recyclerView.getChildAt(offset).getTop();
                    binding.recyclerView.j(0, top);
                }
            }
            // The banner is enabled once row 0 has scrolled off the top; nothing here disables it
            // again.
            if (layoutManager.findFirstVisibleItemPosition() >= 1) {// 滚动后才能轮播
                presenter.setBannerEnabled(true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Same alignment as the idle case, done on the first onScrolled after the jump; the
            // flag is cleared first so it runs once.
            if (scrollPending) {
                scrollPending = false;
                int offset = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (offset >= 0 && offset < binding.recyclerView.getChildCount()) {
                    int top = binding.recyclerView.getChildAt(offset).getTop();
                    binding.recyclerView.scrollBy(0, top);
                }
            }
            // Only updates during an active scroll, so programmatic alignment while idle does not
            // touch the go-top callback.
            if (goTopInterface != null && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                updateGoTopButton();
            }
            // Red when row 0 is the first visible row, white once after leaving it.
            if (BaseApplication.sIsXinhunan) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.red));
                    isTopBackgroundSet = false;
                } else {
                    if (!isTopBackgroundSet) {//动态设置一次背景色
                        binding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    isTopBackgroundSet = true;
                }
            }
            // Every scroll step re-checks whether the video row is still on screen.
            updateVideoVisibility();
        }
    }

    private void alignToItemAndNotify(int position) {
        // Three cases: at or above the first visible row the target is requested directly. Inside
        // the visible range, the child at position minus first is scrolled up by its top. Below
        // the last visible row, the target is requested and scrollPending lets the listener finish
        // the alignment.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (position <= first) {
            binding.recyclerView.m(position);
        } else if (position <= last) {
            int top = binding.recyclerView.getChildAt(position - first).getTop();
            binding.recyclerView.scrollBy(0, top);
        } else {
            binding.recyclerView.m(position);
            scrollPending = true;
        }
        // Only this path tells the host to show the go-top control.
        if (goTopInterface != null) {
            goTopInterface.onGoTopShown();
        }
    }

    /**
     * Same three cases as alignToItemAndNotify, without calling the go-top interface.
     */
    private void alignToItem(int position) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (position <= first) {
            binding.recyclerView.n(position);
        } else if (position <= last) {
            int top = binding.recyclerView.getChildAt(position - first).getTop();
            binding.recyclerView.j(0, top);
        } else {
            binding.recyclerView.n(position);
            scrollPending = true;
        }
    }

    @Subscribe
    public void onVideoViewPlay(VideoViewPlayEvent event) {
        // Only the visible page records the video row; a hidden page resets to -1, so its
        // updateVideoVisibility posts nothing.
        if(getUserVisibleHint()) {
            videoPosition = event.position;
        } else {
            videoPosition = -1;
        }
        Logcat.D("XhnVideo", title + " - Visible:" + getUserVisibleHint() + " - Received video view play event " + event.position + ":::" + this);
    }

    @Override
    public void showUpdateLayout() {
        // Shows the find-new bar with height x33, then hides it after 20000 ms and turns off
        // update checks; the saved runnable lets onClick cancel that.
        ViewVisibleGoneAnimation.visible(binding.linearFindNew, getResources().getDimensionPixelSize(R.dimen.x33));
        binding.linearFindNew.postDelayed(hideButtonRunnable = new Runnable() {
            @Override
            public void run() {
                ViewVisibleGoneAnimation.gone(binding.linearFindNew);
                if(presenter != null) {
                    presenter.setUpdateCheckEnabled(false);
                }
            }
        }, 20000L);
    }

    @Override
    public boolean isUserDataBinding() {
        return true;
    }

    @Subscribe
    public void onRemoveItem(RemoveRecyclerviewItemEvent event) {
        // Removal goes through the presenter, which owns the list items.
        presenter.removeFavoriteItem(event.baseViewModel);
    }

    @Subscribe
    public void onRefreshEvent(XZZRefreshEvent event) {
        // A bus refresh event reloads the list the same way the tips retry does.
        presenter.refresh();
    }
}

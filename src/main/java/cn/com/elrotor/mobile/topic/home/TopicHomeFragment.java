/*
 * Builds the topic home screen: a two-tab pager of topic lists, a rank selector whose interval
 * goes to both tabs, a horizontal strip of hot topics that advances by itself every five seconds,
 * and pull-to-refresh. Data flows from presenter.loadTopics to showHotTopics, which fills the
 * strip adapter. init reads binding, so it depends on getDataBindingView having inflated it first.
 * The timer is created in onResume and cancelled in onPause, and its ticks read the touching and
 * mIndex fields that the strip's touch listener and the ticks themselves update.
 */
package cn.com.elrotor.mobile.topic.home;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.linearlayoutmanager.SnappingLinearLayoutManager;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.databinding.FragmentTopicHomeBinding;
import cn.com.elrotor.mobile.topic.home.adapter.HotTopicRecyclerViewAdapter;
import cn.com.elrotor.mobile.topic.home.adapter.TopicTabLayoutAdapter;
import cn.com.elrotor.mobile.topic.home.tabfragment.ITopicFragmentRefresh;
import cn.com.elrotor.mobile.topic.home.views.HotRankView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TopicHomeFragment extends BaseMvpFragment<TopicHomePresenter> implements HotRankView.IRankTypeCallback, TopicHomePresenter.ITopicHomeView, ITopicFragmentRefresh {

    /**
     * Set in getDataBindingView; every other method reaches the views through it.
     */
    FragmentTopicHomeBinding binding;
    TopicTabLayoutAdapter tabAdapter;
    HotTopicRecyclerViewAdapter hotTopicAdapter;
    /**
     * A cancelled java.util.Timer cannot schedule again, so onResume creates a new one each time
     * instead of reusing this one.
     */
    private Timer timer;
    /**
     * Counts only the ticks that moved the strip and is never reset, so after a pause the carousel
     * continues from the next position.
     */
    private int mIndex = 0;  //当前轮播页
    /**
     * Written by the strip's touch listener and read by the timer's runnable, which is posted to
     * the UI thread, so both run on the same thread.
     */
    private boolean touching = false;    //是否正在滑动
    
    @Override
    protected int setContentView() {
        // No layout id is returned here; the view comes from getDataBindingView, and
        // isUserDataBinding returns true.
        return 0;
    }

    @Override
    public void onRefresh() {
        // Called back by the tab page registered in the refresh listener below, and ends the
        // pull-to-refresh animation.
        this.binding.refreshLayout.finishRefresh();
    }

    @Override
    protected TopicHomePresenter createPresenter() {
        return new TopicHomePresenter();
    }

    @Override
    public boolean isUserDataBinding() {
        return true;
    }

    @Override
    public View getDataBindingView(ViewGroup container) {
        // attachToRoot is false, so the returned root is not added to container here.
        binding = (FragmentTopicHomeBinding) DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.fragment_topic_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void init() {
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), binding.titleText);
        binding.tabLayout.setCustomTabView(R.layout.media_tab_layout, R.id.custom_tab_title);
        binding.tabLayout.setChangeTitleStyleEnable(true);
        binding.tabLayout.setDistributeEvenly(true);
        tabAdapter = new TopicTabLayoutAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(tabAdapter);
        // The adapter is set before this call, so the tab layout can read the page count and
        // titles.
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.hotRankView.setRankTypeCallBack(this);

        SnappingLinearLayoutManager layoutManager =
                new SnappingLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        hotTopicAdapter = new HotTopicRecyclerViewAdapter();
        binding.recyclerView.setAdapter(hotTopicAdapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据 list
                tabAdapter.getItem(binding.viewPager.getCurrentItem()).setRefreshListener(TopicHomeFragment.this);
                presenter.loadTopics();
            }
        });
        binding.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only DOWN, UP and CANCEL change the flag; returning false never intercepts, so the
                // list still scrolls normally.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    touching = true;
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    touching = false;
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll of the outer scroll view calls resetTab on the current tab's
                // fragment. getItem here creates and caches that fragment if it does not exist
                // yet.
                if (tabAdapter != null && tabAdapter.getItem(binding.viewPager.getCurrentItem()) != null) {
                    tabAdapter.getItem(binding.viewPager.getCurrentItem()).resetTab();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding this fragment does not change the pager's page, so the hidden state is passed to
        // the current page as its user-visible hint.
        if (tabAdapter != null && tabAdapter.getItem(binding.viewPager.getCurrentItem()) != null) {
            tabAdapter.getItem(binding.viewPager.getCurrentItem()).setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        // The first tick comes after 100 ms and then one every 5000 ms. TimerTask runs on the
        // timer's own thread, so the view work is posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips ticks while the strip is empty (also avoiding a modulo by zero) or
                        // while a finger is down. With 3 items the ticks use positions 0, 1, 2;
                        // after the third, mIndex is 3 and 3 % 3 == 0, so scrollToPosition(0) is called.
                        if (binding.recyclerView.getAdapter().getItemCount() > 0 && !touching) {
                            //在最后一页将RecyclerView直接滚动到第一页
                            if (mIndex % binding.recyclerView.getAdapter().getItemCount() == 0) {
                                binding.recyclerView.scrollToPosition(0);
                            } else {
                                // With 3 items and mIndex 4, this smooth-scrolls to position 1.
                                binding.recyclerView.smoothScrollToPosition(mIndex % binding.recyclerView.getAdapter().getItemCount());
                            }
                            // Ticks that are skipped leave mIndex unchanged, so no position is
                            // missed while a finger is down.
                            mIndex++;
                        }
                    }
                });
            }
        }, 100, 5000);
    }

    @Override
    public void showHotTopics(List<BaseViewModel> items) {
        // The adapter stays null until init runs; data that arrives earlier is dropped here.
        if (hotTopicAdapter != null) {
            hotTopicAdapter.setItems(items);
        }
    }

    @Override
    public void onRankTypeChanged(int interval) {
        // Passes the interval chosen in the rank view to both tab pages.
        tabAdapter.setRankType(interval);
    }
}

/*
 * Provides the common base for news list screens. It parses list parameters from the fragment
 * arguments, shows a RecyclerView inside a refresh layout, and forwards lifecycle calls to the
 * adapter. onAttach must run before the refresh and load-more callbacks, because both read params
 * when reporting monitoring events. onViewCreated creates the layout manager, then the adapter,
 * then wires the refresh tips and scroll-based preloading. The view model supplies pages, and
 * onNetworkResponded pushes them into the adapter and stops both the refresh and the load-more
 * indicators.
 */
package com.evnedor.wxhn.newslist.willremove.basenewslist;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.ListScrollEvent;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.FragmentBaseMvvmNewsListBinding;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.home.views.video.compose_video.NewsListInlineSharedPlayerRuntime;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

@Deprecated
public abstract class BaseNewsListFragment<VM extends BaseNewsListViewModel> extends MvvmFragment<FragmentBaseMvvmNewsListBinding, VM, BaseViewModel> {
    /**
     * Parsed in onAttach and later read for the title and class_id monitoring fields.
     */
    public NewsListParams params;
    public BaseNewsListRecyclerViewAdapter adapter;
    /**
     * Exactly one of these two managers is created, depending on isBenShiPin. The other stays
     * null.
     */
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;

    public boolean isRootFragment() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_mvvm_news_list;
    }

    @Override
    public abstract String getFragmentTag();



    /**
     * 继承自Base class，创建对于的 viewModel
     */
    @Override
    public abstract VM createViewModel();

    /**
     * Starts with an empty list. Subclasses can override this to supply their own adapter, and
     * onViewCreated calls it once per view.
     */
    public BaseNewsListRecyclerViewAdapter createAdapter() {
        return new BaseNewsListRecyclerViewAdapter(new ArrayList<>());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects the arguments to contain a JSON string under "NewsListFragmentParams". If
        // getArguments() is null, this call throws.
        params = GsonUtils.fromJson(getArguments().getString("NewsListFragmentParams"), NewsListParams.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter and tips are created only once the view exists, so both are null-checked
        // here.
        if (adapter != null) {
            adapter.onDestroy();
        }
        if (tips != null) {
            tips.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the refresh callbacks before the view is torn down, so they no longer hold this
        // fragment through the layout.
        viewDataBinding.refreshLayout.setOnLoadMoreListener(null);
        viewDataBinding.refreshLayout.setOnRefreshListener(null);
        super.onDestroyView();
    }

    @Override
    public void onNetworkResponded(ArrayList items, boolean isFirstPage) {
        if (isFirstPage) {
            // MvvmFragment passes the whole list so far with true (success), so it replaces the
            // adapter list; a failed load (false) leaves the list as it is.
            adapter.setItems(items);
        }
        // Both indicators are stopped whatever isFirstPage is. finishLoadMore(0) ends the
        // load-more state with no delay.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null until onViewCreated has run.
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }


    @Override
    public void onViewCreated() {
        // Pull-up load-more goes through onLoadMore, which also reports a monitoring event.
        viewDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> this.onLoadMore(refreshLayout));

        //setung layoutmanager
        viewDataBinding.recyclerView.setItemViewCacheSize(20);
        viewDataBinding.recyclerView.setDrawingCacheEnabled(true);
        viewDataBinding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // In the grid mode, rows hold two spans. For example, items [video benType 1, video
        // benType 0, video benType 0, article] get spans 2, 1, 1, 2. The result is one full row,
        // then a row of two half-width videos, then another full row.
        if (this.getResources().getBoolean(R.bool.isBenShiPin)) {
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A position outside the adapter list falls back to a single span.
                    if (adapter.mItems == null || adapter.mItems.isEmpty() || adapter.mItems.size() <= position) {
                        return 1;
                    } else if (adapter.mItems.get(position) instanceof VideoViewModel) {
                        if (((VideoViewModel) adapter.mItems.get(position)).benType == 1) {
                            return 2;
                        } else {
                            return 1;
                        }
                    } else {
                        return 2;
                    }
                }
            });
            viewDataBinding.recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getContext());
            viewDataBinding.recyclerView.setLayoutManager(linearLayoutManager);
        }

        // The adapter is created after the layout manager, so the span lookup only reads
        // adapter.mItems when the grid lays out items.
        adapter = createAdapter();
        viewDataBinding.recyclerView.setAdapter(adapter);

        initTips(viewDataBinding.refreshLayout, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                // A manual refresh reloads the first page and re-enables load-more. It also clears
                // the shared inline player state and reports news_list_refresh.
                viewModel.refresh();
                viewDataBinding.refreshLayout.setEnableLoadMore(true);
                NewsListInlineSharedPlayerRuntime.clearState();
                MonitorService service = SPIInstance.getMonitorService();
                MonitorParams params = MonitorParams.create();
                // The local params variable shadows the field, so the fragment's params are
                // reached through the outer-class reference.
                params.put("title", BaseNewsListFragment.this.params.title);
                params.put("class_id", BaseNewsListFragment.this.params.classId);
                service.onEvent("news_list_refresh", params);
            }
        }, true);

        //监听加载更多
        viewDataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // In the grid mode linearLayoutManager is null, so this early return keeps
                // onScrolled from using it. It also means no scroll events and no scroll
                // preloading happen in the grid.
                if (BaseNewsListFragment.this.getResources().getBoolean(R.bool.isBenShiPin)) {
                    return;
                }
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, meaning the user has started
                // dragging the list.
                if (newState == 1) {
                    //通知列表开始滚动
                    RxBus.getInstance().post(new ListScrollEvent());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (BaseNewsListFragment.this.getResources().getBoolean(R.bool.isBenShiPin)) {
                    return;
                }
                //获取可视的最后一个view
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                //获取Item 总数
                int itemCount = linearLayoutManager.getItemCount();
                // Preloads the next page when one of the last seven positions is visible while
                // scrolling down. With 30 items, a last visible position of 23 meets the test
                // because 23 >= 30 - 7. This check runs on every downward scroll callback while
                // the condition holds.
                if (lastItemPosition >= itemCount - 7 && dy > 0) {
                    viewModel.loadNextPage();
                }
            }
        });
        viewDataBinding.refreshLayout.setEnableLoadMore(true);
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Shares loadNextPage with the scroll preloader, but only this path reports
     * news_list_loadmore.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
        MonitorService service = SPIInstance.getMonitorService();
        MonitorParams params = MonitorParams.create();
        params.put("title", this.params.title);
        params.put("class_id", this.params.classId);
        service.onEvent("news_list_loadmore", params);
    }

    /**
     * Walks up the parent chain. The method returns true only if this fragment and every ancestor
     * are both visible and resumed. It returns false as soon as any fragment in the chain fails
     * the test.
     */
    public boolean isVisibleInHierarchy() {
        Fragment currentFragment = this;
        //逐级检查父 Fragment 是否可见
        while (currentFragment.isVisible() && currentFragment.isResumed()) {
            currentFragment = currentFragment.getParentFragment();
            if (currentFragment == null) {
                return true;
            }
        }
        return false;
    }

    public abstract void setupRefreshLayout();

}

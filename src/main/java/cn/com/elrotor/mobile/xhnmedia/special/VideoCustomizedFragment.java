/*
 * Screen with two stacked sections, a live section and a replay section. Each section is a grid
 * adapter placed as one row of a vertical RecyclerView. init builds the grids over navList and
 * listItems, wraps them in rows and starts a load through SpecialModel. A successful load refills
 * those lists in place and notifies the matching grid. Pull-to-refresh and the error tip's retry
 * both call loadData again, and the model is destroyed together with the view.
 */
package cn.com.elrotor.mobile.xhnmedia.special;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.R2;
import cn.com.elrotor.mobile.xhnmedia.adapter.VideoGridAdapter;
import cn.com.elrotor.mobile.xhnmedia.adapter.VideoRvAdapter;
import cn.com.elrotor.mobile.xhnmedia.adapter.video_list_item;
import cn.com.elrotor.mobile.xhnmedia.special.bean.XinguiyangPackage;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangList;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangNav;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoCustomizedFragment extends BaseMvpFragment {
    private SpecialModel specialModel;
    @BindView(R2.id.ll_video_content)
    LinearLayout contentLayout;
    TipsHelper tipsHelper;

    @BindView(R2.id.customized_rv)
    RecyclerView mRecyclerView;//视频列表
    @BindView(R2.id.customized_smartLayout)
    SmartRefreshLayout mSmartRefreshLayout;//下拉刷新

    /**
     * Holds the two section rows that buildItems creates; videoListAdapter renders them.
     */
    private List<video_list_item> videoItems = new ArrayList<>();//记载视频所有item
    /**
     * loadData refills this list in place and then notifies liveGridAdapter, which was built with
     * it.
     */
    private List<XinguiyangNav> navList = new ArrayList<>();
    /**
     * Refilled in place the same way, followed by a notify on replayGridAdapter.
     */
    private List<XinguiyangList> listItems = new ArrayList<>();
    private VideoGridAdapter liveGridAdapter;
    private VideoGridAdapter replayGridAdapter;

    private VideoRvAdapter videoListAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_video_guiyang;
    }

    @Override
    public void init() {
        // setupTips must come before showLoading, because it creates tipsHelper.
        specialModel = new SpecialModel(getContext());
        setupTips();
        tipsHelper.showLoading(true);

        // Both grids must exist before buildItems runs, since it stores these fields in the rows;
        // reversing the order would store null.
        liveGridAdapter = new VideoGridAdapter(getActivity(), navList, null);
        replayGridAdapter = new VideoGridAdapter(getActivity(), null, listItems);
        videoItems.addAll(buildItems());
        videoListAdapter = new VideoRvAdapter(R.layout.video_list_item, videoItems);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(videoListAdapter);
        videoListAdapter.d(false);

        // Runs last, because the load callbacks notify the grid adapters and touch the refresh
        // layout, and those must already be set up.
        setupRefresh();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // The model is released along with the view rather than in onDestroy.
        specialModel.destroy();
        super.onDestroyView();
    }

    private void loadData() {
        specialModel.loadSpecialData(new BaseCallbackInterface<XinguiyangPackage>() {
            @Override
            public void onSuccess(XinguiyangPackage xinguiyangPackage) {
                // A missing or empty nav or list keeps the grid's current content. For example, a
                // nav of size 0 leaves the live grid unchanged, even though the model has just
                // emptied its cached table.
                if (xinguiyangPackage.data != null) {
                    if (xinguiyangPackage.data.nav != null && xinguiyangPackage.data.nav.size() > 0) {
                        navList.clear();
                        navList.addAll(xinguiyangPackage.data.nav);
                        liveGridAdapter.notifyDataSetChanged();
                    }

                    if (xinguiyangPackage.data.list != null && xinguiyangPackage.data.list.size() > 0) {
                        listItems.clear();
                        listItems.addAll(xinguiyangPackage.data.list);
                        replayGridAdapter.notifyDataSetChanged();
                    }
                }

                if (mSmartRefreshLayout.k()) {
                    mSmartRefreshLayout.c();
                }
                // Only success hides the loading tip; a failure replaces it with the error tip.
                tipsHelper.hideLoading();
            }

            @Override
            public void onFailure(XinguiyangPackage xinguiyangPackage) {
                // Shows the error message from the model's package and the error tip, whose retry
                // calls loadData.
                MyToast.show(getContext(), xinguiyangPackage.message);
                tipsHelper.showError(true);
                if (mSmartRefreshLayout.k()) {
                    mSmartRefreshLayout.c();
                }
            }

            @Override
            public void onFinish() {
                if (mSmartRefreshLayout.k()) {
                    mSmartRefreshLayout.c();
                }
            }
        });
    }

    private void setupRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.n(false);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A refresh repeats the full request; both sections are reloaded together.
                    loadData();
                }
            });
        }
    }

    private void setupTips() {
        // contentLayout must already be bound, because the tips helper is attached to it.
        tipsHelper = new DefaultTipsHelper(getContext(), contentLayout, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                loadData();
            }
        });
    }

    /**
     * Row order fixes screen order: the live section appears above the replay section. Reads both
     * grid adapter fields, so those fields must already be assigned.
     */
    private List<video_list_item> buildItems() {
        List<video_list_item> videoItems = new ArrayList<>();
        {
            video_list_item video_list_item = new video_list_item();
            video_list_item.a("正在直播");
            video_list_item.a(liveGridAdapter);
            video_list_item.a(3);
            videoItems.add(video_list_item);
        }

        {
            video_list_item video_list_item = new video_list_item();
            video_list_item.a("节目回放");
            video_list_item.a(replayGridAdapter);
            video_list_item.a(2);
            videoItems.add(video_list_item);
        }

        return videoItems;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}

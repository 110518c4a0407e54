/*
 * Shows a paged list of items in a single-column RecyclerView inside a pull-to-refresh layout,
 * fetching each page through WZItemModel. onCreateView inflates the layout once, wires the views,
 * reads the arguments and starts the first load. Pull-down, load-more, the tips retry action and
 * the subscribed refresh event all end in loadData. The callback appends each non-empty page to
 * items, the list the adapter shares, and advances pageId only then. The time string from the
 * first page is kept and sent with every later page request.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptPackage;
import cn.com.elrotor.mobile.zhengwu.events.ServicesRefreshEvent;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuBanShiListItemViewMode;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.WZItemModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TouSuFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ZhengWuRecyclerViewAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Read from the "type_id" argument (0 when absent) and sent as the category on every loadList
     * call.
     */
    private int typeId = 0;//分类组建的id
    private List<ZhengWuBanShiListItemViewMode> banShiList = new ArrayList<>();
    /**
     * Created in readArguments, which initViews runs as its last step; onCreateView must keep
     * initViews before loadData or loadData has no model to call.
     */
    private WZItemModel itemModel;
    private List<ZWItemViewModel> items = new ArrayList<>();
    private List<YongXingDeptPackage.DataBean> deptList = new ArrayList<>();
    /**
     * Empty until the first page succeeds, then fixed to that page's lasttime until a refresh
     * resets pageId to 0 and the next first page overwrites it.
     */
    private String lastTime = "";
    private boolean needUid = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取fragment的布局
        if (contentView == null) {
            // An already inflated contentView is reused, so views are looked up and listeners set
            // again on every onCreateView.
            contentView = inflater.inflate(R.layout.activity_yong_xing_org_list, container, false);
        }
        initViews();
        initRefresh();
        loadData();

        return contentView;
    }

    @Override
    public void onClick(View v) {
    }

    private BaseCallbackInterface callback = new BaseCallbackInterface<WZPackage>() {
        @Override
        public void onFailure(WZPackage wzPackage) {
            // The first argument is true only while items is still empty, that is, when the
            // failure leaves nothing on screen.
            showError(items.size() <= 0, wzPackage.message);
        }

        @Override
        public void onSuccess(WZPackage wzPackage) {
            if (wzPackage.data.getData().size() > 0) {
                // Only the first page (pageId 0) supplies lastTime, so later pages are requested
                // with the value from page 0.
                if (pageId == 0) {
                    lastTime = wzPackage.data.getLasttime();
                }
                // pageId advances only after a non-empty page: after page 0 loads, load-more asks
                // for page 1, while a failed or empty response leaves the next request on the same
                // page.
                pageId++;
                items.addAll(wzPackage.data.getData());
                adapter.notifyDataSetChanged();
            } else {
                // An empty response shows the empty state only when nothing has been loaded; an
                // empty later page just ends loading with the rows kept.
                if (items.size() <= 0) {
                    showEmpty();
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            onRequestFinished();
        }
    };

    /**
     * Runs after every request, success or failure; it hides the loading tips and clears the
     * isShangla and isXiala flags.
     */
    private void onRequestFinished() {
        hideLoading();
        isShangla = false;
        isXiala = false;

        if (refreshLayout != null && refreshLayout.k()) {
            refreshLayout.c();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.d();
        }
    }

    private void loadData() {
        // No request is made while mContext is null.
        if (mContext != null) {
            itemModel.loadList(typeId, pageId, lastTime, needUid, callback);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        typeId = bundle.getInt("type_id", 0);
        itemModel = new WZItemModel();
        needUid = bundle.getBoolean("isNeedUid", false);
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(mContext.getResources().getColor(R.color.refresh_bg_color));//下拉刷新背景色
            refreshLayout.n(true);
            refreshLayout.s(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Pull-down resets paging and empties the list before loading, so page 0
                    // replaces the rows and lastTime is taken again.
                    pageId = 0;
                    items.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                }
            });
        }
    }

    private void initViews() {
        //修改样式
        LinearLayout top_bar = (LinearLayout) contentView.findViewById(cn.com.elrotor.mobile.zhengwu.R.id.top_bar);
        if (top_bar != null) {
            top_bar.setVisibility(View.GONE);
        }
        findViewById(cn.com.elrotor.mobile.zhengwu.R.id.top_line).setVisibility(View.GONE);

        recyclerView = contentView.findViewById(cn.com.elrotor.mobile.zhengwu.R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));

        refreshLayout = contentView.findViewById(cn.com.elrotor.mobile.zhengwu.R.id.mSmartRefreshLayout);
        refreshLayout.n(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // The adapter works on the items list itself, so each change to items is followed by
        // notifyDataSetChanged.
        adapter = new ZhengWuRecyclerViewAdapter(items);
        recyclerView.setAdapter(adapter);
        initRefresh();
        //布局引导组件
        initTips(recyclerView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                // Same reset as pull-down, so a retry from the tips view starts again at page 0.
                pageId = 0;
                items.clear();
                loadData();
            }
        });
        // Must stay before loadData in onCreateView, because it sets typeId, needUid and
        // itemModel, which the request uses.
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus so events sent after destruction no longer reach
        // onServicesRefresh.
        RxBus.getDefault().unRegister(this);
    }

    @Subscribe
    public void onServicesRefresh(ServicesRefreshEvent event) {
        // Reloads only when the isXianJiRongMeiTi resource flag is true; pageId is not reset, so
        // this requests the page after those already loaded.
        if (getResources().getBoolean(cn.com.elrotor.mobile.zhengwu.R.bool.isXianJiRongMeiTi)) {
            loadData();
        }
    }
}

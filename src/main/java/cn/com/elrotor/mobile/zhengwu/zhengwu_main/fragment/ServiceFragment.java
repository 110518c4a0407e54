/*
 * Hosts the services home screen: a banner header, a horizontal strip of services the user
 * clicked, a two-column services grid, and a tab pager with two ServiceSubFragment pages whose
 * "type" argument is "zhengwu" or "minsheng". init wires the views first, then builds the
 * presenter with a banner id read from stored app info. The presenter answers through View
 * callbacks such as showBanner and showWzServices. Pull-to-refresh reloads the banner and services
 * and posts a ServicesRefreshEvent that the sub-pages handle. Clicked services arrive as
 * ServiceRecordEvent, are kept newest first and are saved under the "records" key.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.activity.xhncloud.PersonalCenterActivity;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.JumpServiceEvent;
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.linearlayoutmanager.SnappingLinearLayoutManager;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoBean;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.bean.viewPageAdapter.fragmentAdapter;
import cn.com.elrotor.mobile.zhengwu.events.ServiceRecordEvent;
import cn.com.elrotor.mobile.zhengwu.events.ServicesRefreshEvent;
import cn.com.elrotor.mobile.zhengwu.views.ZWServiceItemViewModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.IServicesItemContract;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZServicePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.presenter.IServicesPresenter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget.ServicesBannerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import model.services.ServiceItem;
import model.services.ServicePackage;
import model.services.adapter.RecyclerviewAdapter;
import model.services.adapter.ServiceRecyclerviewAdapter;
import model.services.tools.ListDataSaveTools;

import xyz.santeri.wvp.WrappingViewPager;

public class ServiceFragment extends BaseMvpFragment<IServicesPresenter> implements IServicesItemContract.View,
        View.OnClickListener {
    private RecyclerView horizontalRecyclerView;
    private RecyclerView serviceRecyclerView;
    private ServiceRecyclerviewAdapter serviceAdapter;
    private RecyclerviewAdapter recordAdapter;
    /**
     * Backing list shared with serviceAdapter; showWzServices replaces its contents in place, so
     * the adapter keeps the same reference.
     */
    List<ZWServiceItemViewModel> serviceList = new ArrayList<>();
    /**
     * Backing list shared with recordAdapter, newest first, and trimmed to 12 after each
     * ServiceRecordEvent; every change is written back through recordSaveTools.
     */
    List<ServiceItem> recordList = new ArrayList<>();
    private ServicesBannerView bannerView;
    private ArrayList<News_ad> bannerList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private FrameLayout headViewLayout;
    private ImageView userHeadView;
    /**
     * Stays empty unless stored app info supplies service_lbt_id; it is handed to the presenter
     * when the presenter is built.
     */
    private String serviceLbtId = "";
    private LinearLayout pastRecordLayout;
    ListDataSaveTools recordSaveTools;
    /**
     * One page per tab title, in tab order; index 1 is the "生活服务" page that jumpToSavedTab
     * selects.
     */
    ArrayList<ServiceSubFragment> subFragments = new ArrayList<>();
    private WrappingViewPager viewPager;
    private fragmentAdapter pagerAdapter;
    private MySmartTabLayout tabLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_service_home;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onNoData() {
        resetRefreshState();
    }

    @Override
    public void onNoMore() {
        resetRefreshState();
    }

    @Override
    public void hideLoading() {
        resetRefreshState();
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void init() {
        // The stored app info JSON is parsed only when it is present and non-empty, so
        // serviceLbtId keeps "" when there is none.
        if (SharedPreferencesTools.getAppinfo(mContext) != null && !SharedPreferencesTools.getAppinfo(mContext).isEmpty()) {
            XhnCloudInfoBean xhnCloudInfo = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class);
            serviceLbtId = xhnCloudInfo.data.service_lbt_id;
        }
        presenter = new IServicesPresenter(this, serviceLbtId);
        recordSaveTools = new ListDataSaveTools(getContext(), "pastRecords");


        bannerList = new ArrayList<>();
        // initViews has to run before the steps below: it creates bannerView, recordAdapter,
        // pastRecordLayout and refreshLayout, and later calls use these without further null
        // checks.
        initViews();
        tabLayout = (MySmartTabLayout) findViewById(R.id.fragment_indicaor_tabLayout);
        viewPager = (WrappingViewPager) findViewById(R.id.fragment_indicaor_viewpager);

        tabLayout.setCustomTabView(R.layout.zhengwu_custom_tab_layout, R.id.custom_tab_title);
        tabLayout.setChangeTitleStyleEnable(false);

        String[] serviceTitle = {"政务服务", "生活服务"};
        String[] types = {"zhengwu", "minsheng"};

        // Builds one sub-fragment per title. ServiceSubFragment.loadData reads the "type" argument
        // set here, not the constructor string, to choose which presenter call to make.
        for (int i = 0; i < serviceTitle.length; i++) {
            ServiceSubFragment fragment = new ServiceSubFragment(serviceTitle[i]);
            Bundle bundle = new Bundle();
            bundle.putString("type", types[i]);
            fragment.setArguments(bundle);
            subFragments.add(fragment);
        }
        pagerAdapter = new fragmentAdapter(getChildFragmentManager(), subFragments, serviceTitle);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);


        refreshLayout.n(false);

        // A pull reloads the banner and the services here and posts ServicesRefreshEvent, so the
        // ServiceSubFragment pages that handle it reload their own lists too.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (bannerView != null) {
                    presenter.loadBanner();
                }
                presenter.loadWzServices(getContext());
                RxBus.getDefault().post(new ServicesRefreshEvent());
            }
        });

        if (bannerView != null) {
            presenter.loadBanner();
        }

        // The avatar is shown only when the has_head_icon resource is true; tapping it opens
        // PersonalCenterActivity.
        if (getResources().getBoolean(cn.com.elrotor.mobile.xhnnews.R.bool.has_head_icon)) {
            userHeadView = (ImageView) contentView.findViewById(R.id.common_user_head_iv);
            userHeadView.setVisibility(View.VISIBLE);
            userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, PersonalCenterActivity.class));
                }
            });
            LoginUtil.showUserHead(mContext, userHeadView, Color.parseColor("#f3f3f3"));
        }

        // Initial load order: services, then stored records, then the one-shot tab jump, which
        // needs viewPager to already have its adapter.
        presenter.loadWzServices(getContext());
        loadPastRecords();
        jumpToSavedTab();
        bindRxBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the content view exists, so top_bar can be found and adjusted for the
        // immersive status bar.
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), findViewById(R.id.top_bar));
    }

    @SuppressLint("CheckResult")
    @Override
    public void showBanner(final List<News_ad> bannerData) {
        if (bannerView != null) {
            Observable
                    .just(bannerData)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<News_ad>>() {
                        @Override
                        public void accept(@NonNull List<News_ad> news_ad) throws Exception {
                            if (bannerData != null) {
                                bannerList.clear();
                                bannerList.addAll(bannerData);
                                if (bannerList == null || bannerList.isEmpty()) {
                                    headViewLayout.setVisibility(View.GONE);
                                } else {
                                    bannerView.setNewsAdList(bannerList);
                                    bannerView.refresh();
                                    headViewLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        }
        resetRefreshState();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showWzServices(WZServicePackage wzsp) {
        if (wzsp != null) {
            Observable
                    .just(wzsp)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WZServicePackage>() {
                        @Override
                        public void accept(@NonNull WZServicePackage wzsp) throws Exception {
                            if (wzsp.datas != null && !wzsp.datas.isEmpty()) {
                                serviceList.clear();
                                serviceList.addAll(wzsp.datas);
                                serviceAdapter.notifyDataSetChanged();
                                LinearLayout wzServiceLayout = (LinearLayout) contentView.findViewById(R.id.provice_service_layout);
                                wzServiceLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
        resetRefreshState();
    }

    /**
     * Called from every presenter outcome, so the pull-to-refresh state always ends; it also
     * clears the inherited isShangla and isXiala flags. The null checks cover callbacks that
     * arrive before initViews has looked up refreshLayout.
     */
    private void resetRefreshState() {
        isShangla = false;
        isXiala = false;
        if (refreshLayout != null && refreshLayout.k()) {
            refreshLayout.c();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.d();
        }
    }

    /**
     * Acts only when the isXianJiRongMeiTi resource is true and the stored jump flag is set. The
     * flag is cleared before switching, so the flag being true shows page 1 once and a later init
     * no longer jumps.
     */
    private void jumpToSavedTab() {
        if (getResources().getBoolean(R.bool.isXianJiRongMeiTi) && SharedPreferencesTools.getJumpServices()) {
            SharedPreferencesTools.setJumpServices(false); //一次性，跳转TAB成功后恢复原状
            viewPager.setCurrentItem(1);
        }
    }

    @Subscribe
    public void handleServiceRecord(ServiceRecordEvent event) {
        if (event.serviceItem != null) {
            for (int i = 0; i < recordList.size(); i++) {
                ServiceItem si = recordList.get(i);
                if (event.serviceItem.isSameService(si)) {
                    recordList.remove(si);
                }
            }
            recordList.add(0, event.serviceItem);
            if (recordList.size() > 12) {
                recordList.remove(12);
            }
            recordAdapter.notifyDataSetChanged();
            pastRecordLayout.setVisibility(View.VISIBLE);
            savePastRecords();
        }
    }

    @Subscribe
    public void handleJumpService(JumpServiceEvent event) {
        if (getResources().getBoolean(R.bool.isXianJiRongMeiTi) && !TextUtils.isEmpty(event.getType())) {
            viewPager.setCurrentItem(Integer.parseInt(event.getType()));
        }
    }

    @Subscribe
    public void handleLogin(LoginEvent event) {
        LoginUtil.showUserHead(mContext, userHeadView, Color.parseColor("#f3f3f3"));
    }


    /**
     * Appends the records that savePastRecords wrote under "records" in the "pastRecords" store,
     * and shows the section only when at least one record exists.
     */
    private void loadPastRecords() {
        recordList.addAll(recordSaveTools.getDataList("records"));
        if (recordList.isEmpty()) {
            pastRecordLayout.setVisibility(View.GONE);
        } else {
            pastRecordLayout.setVisibility(View.VISIBLE);
        }
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Creates bannerView around the shared bannerList and places it in the head_view frame; a
     * non-null bannerView is what turns on the banner loads in init and on refresh.
     */
    private void initBanner() {
        bannerView = new ServicesBannerView(mContext, bannerList);
        headViewLayout = (FrameLayout) contentView.findViewById(R.id.head_view);
        headViewLayout.addView(bannerView.getRootView());
    }

    private void initViews() {
        View dingyue = contentView.findViewById(R.id.dingyue_tablayout_shadow);
        if (dingyue != null) {
            dingyue.setVisibility(View.GONE);
        }
        pastRecordLayout = (LinearLayout) contentView.findViewById(R.id.past_record_layout);

        //横向滑动列表，我点过的服务
        horizontalRecyclerView = (RecyclerView) contentView.findViewById(R.id.horizontal_recyclerview);
        // The record strip gets an adapter only if its RecyclerView exists in the layout.
        if (horizontalRecyclerView != null) {
            SnappingLinearLayoutManager horizontalLayoutmanager = new SnappingLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            horizontalRecyclerView.setLayoutManager(horizontalLayoutmanager);
            recordAdapter = new RecyclerviewAdapter(getContext(), recordList);
            horizontalRecyclerView.setAdapter(recordAdapter);
        }

        //纵向列表，全部服务
        serviceRecyclerView = (RecyclerView) contentView.findViewById(R.id.service_recyclerview);
        if (serviceRecyclerView != null) {
            // Two columns with vertical scrolling, for the full services grid.
            GridLayoutManager serviceGridLayoutmanager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
            serviceRecyclerView.setLayoutManager(serviceGridLayoutmanager);
            serviceAdapter = new ServiceRecyclerviewAdapter(getContext(), serviceList);
            serviceRecyclerView.setAdapter(serviceAdapter);
        }

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartLayout);
        initBanner();
    }

    /**
     * Saves the whole current list under the same key that loadPastRecords reads.
     */
    private void savePastRecords() {
        recordSaveTools.setDataList("records", recordList);
    }

    /**
     * Not rendered here; the per-tab lists are drawn by ServiceSubFragment.
     */
    @Override
    public void showZhengwuServices(ServicePackage sp) {

    }

    @Override
    public void showMinshengServices(ServicePackage sp) {

    }

    @Override
    public void showToast(String typeId) {

    }

    @Override
    public void showLoadingView() {

    }

}

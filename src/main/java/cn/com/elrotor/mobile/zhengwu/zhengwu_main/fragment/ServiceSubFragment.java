/*
 * Shows one tab of services as a vertical list. The "type" argument ("zhengwu" or "minsheng")
 * decides whether loadData calls reloadServices or loadServices on the presenter. The answer comes
 * back through showZhengwuServices or showMinshengServices, which pass the package to
 * AdapterHelper. DefaultTipsHelper draws the loading and empty states and calls loadData again on
 * retry. The fragment is registered with RxBus from onCreate to onDestroy, so a
 * ServicesRefreshEvent from the parent screen can trigger a reload.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.events.ServicesRefreshEvent;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuBanShiListItemViewMode;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.IServicesItemContract;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZServicePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.presenter.IServicesPresenter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget.AdapterHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import model.services.ServicePackage;

@SuppressLint("ValidFragment")
public class ServiceSubFragment extends BaseMvpFragment<IServicesPresenter> implements IServicesItemContract.View, View.OnClickListener {
    /**
     * Rows bound to servicesRecyclerView by adapterHelper.setupBanshiList in init.
     */
    private List<ZhengWuBanShiListItemViewMode> items = new ArrayList<>();
    private RecyclerView servicesRecyclerView;
    private AdapterHelper adapterHelper;
    private TipsHelper tipsHelper;
    private IServicesPresenter presenter;
    String type;

    /**
     * No-argument constructor; in both constructors the page's behaviour comes from its arguments
     * bundle.
     */
    public ServiceSubFragment() {
    }

    @SuppressLint("ValidFragment")
    public ServiceSubFragment(String type) {
        this.type = type;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_sub_service;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNoData() {
        if (!isXiala) {
            pageId--;
            totalPages = pageId;
        }
        resetLoadingState();
    }

    @Override
    public void onNoMore() {
        if (!isXiala) {
            pageId--;
            totalPages = pageId;
        }
        MyToast.show(getActivity(), "没有更多了！");
        resetLoadingState();
    }

    @Override
    public void hideLoading() {
        resetLoadingState();
    }

    /**
     * 隐藏加载状态并重置刷新标记
     */
    private void resetLoadingState() {
        tipsHelper.hideLoading();
        isShangla = false;
        isXiala = false;
    }

    @Override
    public void showError(String msg) {
        resetLoadingState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so handleRefreshEvent stops being delivered
        // once the fragment is destroyed.
        RxBus.getDefault().unRegister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews() {
        // The layout's own top bar is hidden when present.
        LinearLayout top_bar = (LinearLayout) contentView.findViewById(R.id.top_bar);
        if (top_bar != null) {
            top_bar.setVisibility(View.GONE);
        }

        servicesRecyclerView = (RecyclerView) contentView.findViewById(R.id.services_recyclerview);
        servicesRecyclerView.setHasFixedSize(true);
        servicesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The retry callback reruns loadData, the same request that init and refresh events use.
        tipsHelper = new DefaultTipsHelper(mContext, servicesRecyclerView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void init() {
        // initViews must come first: setupBanshiList needs servicesRecyclerView and the loading
        // tip needs tipsHelper. The presenter gets an empty banner id, and this page never calls
        // loadBanner.
        initViews();
        adapterHelper = new AdapterHelper(mContext);
        adapterHelper.setTabType(1);
        presenter = new IServicesPresenter(this, "");
        adapterHelper.setupBanshiList(items, servicesRecyclerView);
        setupData();
        tipsHelper.showLoading(true);
        loadData();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showZhengwuServices(final ServicePackage servicePackage) {
        // Runs on the main thread like ServiceFragment's callbacks. A null package or null datas
        // shows the empty tip. An empty datas list keeps the current rows without that tip, and
        // only a non-empty one refreshes the adapter.
        Observable
                .just(servicePackage)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServicePackage>() {
                    @Override
                    public void accept(@NonNull ServicePackage servicePackage) throws Exception {
                        tipsHelper.hideLoading();
                        if (servicePackage != null && servicePackage.datas != null) {
                            if (servicePackage.datas.size() > 0) {
                                adapterHelper.refreshServicePackage(servicePackage);
                            }

                        } else {
                            tipsHelper.showEmpty();
                        }
                        resetLoadingState();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void showMinshengServices(final ServicePackage servicePackage) {
        // Same handling as showZhengwuServices, for the minsheng tab.
        Observable
                .just(servicePackage)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServicePackage>() {
                    @Override
                    public void accept(@NonNull ServicePackage servicePackage) throws Exception {
                        tipsHelper.hideLoading();
                        if (servicePackage != null && servicePackage.datas != null) {
                            if (servicePackage.datas.size() > 0) {
                                adapterHelper.refreshServicePackage(servicePackage);
                            }
                        } else {
                            tipsHelper.showEmpty();
                        }
                        resetLoadingState();
                    }
                });
    }

    @Override
    public void showWzServices(WZServicePackage wzsp) {

    }

    @Override
    public void showBanner(List<News_ad> bannerData) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showToast(String typeId) {
        resetLoadingState();
    }

    private void setupData() {
    }

    @Subscribe
    public void handleRefreshEvent(ServicesRefreshEvent event) {
        if (getResources().getBoolean(R.bool.isXianJiRongMeiTi)) {
            loadData();
        }
    }

    private void loadData() {
        // Skipped while mContext is null. Setting isXiala and resetting pageId to 0 marks a
        // reload, so onNoData and onNoMore leave pageId alone. The "type" argument must be
        // present; any value other than the two below sends no request.
        if (mContext != null) {
            isXiala = true;
            pageId = 0;
            String typeName = getArguments().getString("type");
            if (typeName.equals("zhengwu")) {
                presenter.reloadServices(getContext());
            }
            if (typeName.equals("minsheng")) {
                presenter.loadServices(getContext());
            }
        }
    }
}

/*
 * Builds a government-affairs home screen that stacks an ad banner, a four-column grid of entry
 * shortcuts, an optional embedded news list and a paged item list inside a refresh layout. init
 * reads ids from the stored app info JSON, creates the helper and presenter, wires the views and
 * then calls reloadData, which resets paging and asks the presenter for entries, the first item
 * page and the banner. The presenter answers through the view-contract callbacks, which refill the
 * shared lists and adapters. The callbacks that handle results, no data or errors end in
 * resetLoadingState so spinners stop whatever the outcome. Paging state lives in pageId and
 * isXiala, which reloadData, the load-more listener and showWzItems read and change together.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.activity.xhncloud.PersonalCenterActivity;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.XZZRefreshEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.GridSpacingItemDecoration;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoBean;
import cn.com.elrotor.mobile.xhnnews.newslist.XZZNewsListFragment;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.views.ZWAppentranceItemViewModel;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_gongkai.TouSuBaoLiaoActivity;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.AppentranceAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.AppentrancePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.IWenZhengItemContract;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZAppentranceData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengTypeNewsData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.ZhengWuLboData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.presenter.IWenZhengPresenter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget.AdapterHelper;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget.ServicesBannerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class XZZWZFragment extends BaseMvpFragment<IWenZhengPresenter> implements IWenZhengItemContract.View, View.OnClickListener {
    /**
     * Backing list handed to appEntranceAdapter in initViews; showAppentrance clears and refills
     * this same instance, so the adapter sees the change after notifyDataSetChanged.
     */
    private List<ZWAppentranceItemViewModel> appEntranceItems = new ArrayList<>();
    private RecyclerView appEntranceRecycler;
    private FontTextView titleText;
    private AppentranceAdapter appEntranceAdapter;
    private String title = "";
    private NestedScrollView scrollView;
    private LinearLayout topBarLayout;
    private ImageView userHeadIcon;
    private boolean isLoaded = false;
    private TipsHelper tipsHelper;
    private SmartRefreshLayout refreshLayout;
    private ScrollDisabledRecyclerView complaintList;
    private NewsListRecyclerViewAdapter newsAdapter;
    private IWenZhengPresenter presenter;
    private AdapterHelper adapterHelper;
    /**
     * Item list registered with adapterHelper in initViews and refilled by showWzItems; a reload
     * replaces its contents, and a load-more appends to them.
     */
    private List<ZWItemViewModel> zwItems = new ArrayList<>();
    private ScrollDisabledRecyclerView serviceList;
    private ServicesBannerView bannerView;
    /**
     * The same list instance is given to ServicesBannerView at construction and refilled in
     * showBanner.
     */
    private ArrayList<News_ad> bannerItems = new ArrayList();
    private FrameLayout headView;
    private View loadingView;
    private View emptyView;
    private TextView moreComplaintBtn;
    private TextView moreNewsBtn;

    /**
     * The three ids below stay empty strings unless init finds stored app info; govLbtId goes to
     * the presenter, zhengwuClassId to the more-news route and govListId decides whether the
     * embedded news list appears.
     */
    private String govLbtId = "";
    private String zhengwuClassId = "";
    private String govListId = "";

    /**
     * Shared finisher for every result path: hides the tip loading state and stops only the
     * refresh or load-more animation that is actually running, so it is harmless to call more than
     * once.
     */
    private void resetLoadingState() {
        tipsHelper.hideLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Full reload: isXiala true and pageId 0 make the next showWzItems replace the list instead of
     * appending. The RxBus event lets other subscribers refresh alongside this screen.
     */
    private void reloadData() {
        isXiala = true;
        pageId = 0;
        presenter.loadAppEntrance();
        presenter.loadWenZhengList(getActivity(), pageId);
        presenter.loadBanner(getContext());
        final XZZRefreshEvent xzzRefreshEvent = new XZZRefreshEvent();
        RxBus.getDefault().post(xzzRefreshEvent);
    }


    /**
     * 初始化头部轮播图
     */
    private void initBanner() {
        // Built once per view creation and attached into head_view; showBanner later only swaps
        // its data, and head_view stays visible only while the banner has items.
        bannerView = new ServicesBannerView(mContext, bannerItems, true);
        headView = (FrameLayout) contentView.findViewById(R.id.head_view);
        headView.addView(bannerView.getBannerView());
    }

    private void initViews() {
        scrollView = (NestedScrollView) contentView.findViewById(R.id.scrollview);
        appEntranceRecycler = (RecyclerView) contentView.findViewById(R.id.horizontal_recyclerview);
        if (appEntranceRecycler != null) {
            // Four columns, so eight entries fill two rows; the decoration uses the same column
            // count with spacing taken from the x15 dimension.
            GridLayoutManager gmanager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
            appEntranceRecycler.setLayoutManager(gmanager);
            appEntranceRecycler.addItemDecoration(new GridSpacingItemDecoration(4, (int) mContext.getResources().getDimension(R.dimen.x15), true));
            appEntranceAdapter = new AppentranceAdapter(mContext, appEntranceItems);
            appEntranceRecycler.setAdapter(appEntranceAdapter);
        }
        topBarLayout = (LinearLayout) contentView.findViewById(R.id.top_bar);
        titleText = (FontTextView) contentView.findViewById(R.id.fragment_jiandu_title);
        titleText.setText(title);
        // The embedded news list needs both the IsShowNews flag and a non-empty govListId;
        // otherwise news_layout keeps its layout-defined visibility and no child fragment is
        // added.
        if (getResources().getBoolean(R.bool.IsShowNews)) {
            if (govListId != null && !govListId.isEmpty()) {
                contentView.findViewById(R.id.news_layout).setVisibility(View.VISIBLE);
                final XZZNewsListFragment fragment = XZZNewsListFragment.newInstance("", govListId, "", 0, "",
                        false, false, 0, true, "", "");
                // The child fragment manager ties the news fragment's lifecycle to this fragment
                // and places it in the content_fl container inside this layout.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(cn.com.elrotor.mobile.xhnnews.R.id.content_fl, fragment);
                fragmentTransaction.commit();
            }
        }
        serviceList = (ScrollDisabledRecyclerView) contentView.findViewById(R.id.tousu_recyclerview);
        serviceList.setHasFixedSize(true);
        serviceList.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartLayout);
        refreshLayout.n(false);
        // adapterHelper must already exist here, which is why init creates it before calling
        // initViews.
        adapterHelper.setupWenzhengList(zwItems, serviceList);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current pageId, which showWzItems has already advanced past
                // the last page received, and marks the request as appending.
                isXiala = false;
                presenter.loadWenZhengList(getActivity(), pageId);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData();
            }
        });
        //是否有头像
        if (getResources().getBoolean(cn.com.elrotor.mobile.xhnnews.R.bool.has_head_icon)) {
            userHeadIcon = (ImageView) contentView.findViewById(R.id.common_user_head_iv);
            userHeadIcon.setVisibility(View.VISIBLE);
            userHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, PersonalCenterActivity.class));
                }
            });
            LoginUtil.loadUserHead(mContext, userHeadIcon, Color.parseColor("#f3f3f3"));
        }

        // Both "more" buttons are optional in the layout, so listeners are attached only when the
        // view exists; clicks go to onClick below.
        moreComplaintBtn = (TextView) contentView.findViewById(R.id.more_tousu_btn);
        if (moreComplaintBtn != null) {
            moreComplaintBtn.setOnClickListener(this);
        }

        moreNewsBtn = (TextView) contentView.findViewById(R.id.more_news_btn);
        if (moreNewsBtn != null) {
            moreNewsBtn.setOnClickListener(this);
        }

        initBanner();
    }

    @Override
    public void init() {
        // With no stored app info, or an empty string, every id keeps its empty default and the
        // presenter receives an empty banner id.
        if (SharedPreferencesTools.getAppinfo(mContext) != null && !SharedPreferencesTools.getAppinfo(mContext).isEmpty()) {
            XhnCloudInfoBean xhnCloudInfoBean = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class);
            govLbtId = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class).data.gov_lbt_id;
            zhengwuClassId = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class).data.zhengwu_classid;
            // Only the first entry of gov_list is used; a null or empty list leaves govListId
            // empty, which hides the embedded news list.
            if (GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class).data.gov_list != null && !GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class).data.gov_list.isEmpty()) {
                govListId = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class).data.gov_list.get(0);
            }
        }
        // Order matters: adapterHelper and presenter are needed by initViews and reloadData, and
        // govListId must be known before initViews decides on the news list.
        adapterHelper = new AdapterHelper(mContext);
        presenter = new IWenZhengPresenter(this, govLbtId);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle; a missing "title" falls back to a default chosen by the
        // isXianJiRongMeiTi flag.
        Bundle bundle = getArguments();
        if (getResources().getBoolean(R.bool.isXianJiRongMeiTi)){
            title = bundle.getString("title", "问政");
        }else {
            title = bundle.getString("title", "政务");
        }
        initViews();
        // Created after initViews because it needs serviceList; its first callback retries with a
        // full reload and the second routes to the publish screen, matching the empty-state button
        // label.
        tipsHelper = new DefaultTipsHelper(mContext, serviceList, () -> reloadData(), () -> {
            //我要报料
            ARouter.getInstance().build("/zhengwu/publish").navigation();
        });

        //是否有头像
        if (getResources().getBoolean(cn.com.elrotor.mobile.xhnnews.R.bool.has_head_icon)) {
            userHeadIcon = (ImageView) contentView.findViewById(R.id.common_user_head_iv);
            userHeadIcon.setVisibility(View.VISIBLE);
            userHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, PersonalCenterActivity.class));
                }
            });
            LoginUtil.loadUserHead(mContext, userHeadIcon, Color.parseColor("#f3f3f3"));
        }

        // First load happens only after views, helper and presenter are all in place.
        reloadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists so the status bar utility can adjust the top_bar view
        // from the inflated layout.
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), findViewById(R.id.top_bar));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.more_tousu_btn) {
            startActivity(new Intent(getActivity(), TouSuBaoLiaoActivity.class));
        } else if (viewId == R.id.more_news_btn) {
            // Opens the news column screen for zhengwuClassId with a fixed title; with no stored
            // app info the class id is an empty string.
            ARouter.getInstance().build("/xhnnews/cloumn/subColumnTab").withString("classid", zhengwuClassId).withString("title", "政务新闻").navigation();
        }
    }


    @Override
    public void onNoData() {
        resetLoadingState();
    }

    @Override
    public void onNoMore() {
        // Unlike onNoData, running out of pages shows a toast before the spinners are stopped.
        MyToast.show(getActivity(), "没有更多了！");
        resetLoadingState();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_xzz_zhengwu_main;
    }

    @SuppressLint("CheckResult")
    @Override
    public void showWzItems(final WZData data) {
        // The consumer runs on the Android main thread, while resetLoadingState below is called
        // right after subscribing rather than inside the consumer.
        Observable.just(data).subscribeOn(AndroidSchedulers.mainThread()).subscribe (new io.reactivex.functions.Consumer<WZData>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull WZData wzData) throws Exception {
                tipsHelper.hideLoading();
                // A non-empty page advances pageId. Example: reload sets pageId 0, ten items
                // arrive, so the list holds 10 and pageId is 1; load-more asks for page 1, five
                // items arrive, so the list holds 15 and pageId is 2.
                if (wzData.getData().size() > 0) {
                    if (isXiala) {
                        zwItems.clear();
                    }
                    pageId += 1;
                    zwItems.addAll(wzData.getData());
                    adapterHelper.updateWenzhengItems(zwItems);
                } else if (isXiala || zwItems.isEmpty()) {
                    zwItems.clear();
                    adapterHelper.updateWenzhengItems(zwItems);
                    tipsHelper.showEmpty(R.mipmap.bg_no_baoliao, true, "我要报料");
                } else {
                    MyToast.show(mContext, "没有更多了！");
                }
            }
        });
        resetLoadingState();
    }

    /**
     * The contract callbacks from here through showTypeNews, plus hideLoading, showToast and
     * showNewsList, are no-ops on this screen, so those presenter calls change nothing visible.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showLboItems(ZhengWuLboData data) {

    }

    @Override
    public void showFollowList(MyFollowWenZhengListPackage data) {

    }

    @Override
    public void showPublicServices(PublicServicePackage data) {

    }

    @Override
    public void showWenZhengList(WenZhengData data) {

    }

    @Override
    public void showTypeNews(List<WenZhengTypeNewsData> entity) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showBanner(List<News_ad> ads) {
        // Banner answers that arrive before initBanner has run are ignored, though the loading
        // state is still reset.
        if (bannerView != null) {
            Observable.just(ads).subscribeOn(AndroidSchedulers.mainThread()).subscribe (new io.reactivex.functions.Consumer<List<News_ad>>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull List<News_ad> news_ads) throws Exception {
                    // A null list leaves the current banner untouched; an empty list clears the
                    // items and hides the whole head view.
                    if (news_ads != null) {
                        bannerItems.clear();
                        bannerItems.addAll(news_ads);
                        if (bannerItems != null && !bannerItems.isEmpty()) {
                            bannerView.setNewsAdList(bannerItems);
                            bannerView.refresh();
                            headView.setVisibility(View.VISIBLE);
                        } else {
                            headView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        resetLoadingState();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }


    @Override
    public void showError(String err) {
        // The error goes both to the tip view and to a toast after the spinners stop.
        resetLoadingState();
        tipsHelper.showError(false, err);
        MyToast.show(mContext, err);
    }

    @Override
    public void showNewsList(List<NewsNormalViewModel> viewModelList, int nLayoutResId) {

    }

    @Override
    public void showAppentrance(AppentrancePackage data) {
        WZAppentranceData appentranceData = data.data;
        // Only a non-empty entry list replaces the grid and shows top_enter_layout; a null or
        // empty answer keeps the previous entries and layout visibility.
        if (appentranceData != null && appentranceData.getData() != null && !data.data.getData().isEmpty()) {
            appEntranceItems.clear();
            appEntranceItems.addAll(data.data.getData());
            appEntranceAdapter.notifyDataSetChanged();
            contentView.findViewById(R.id.top_enter_layout).setVisibility(View.VISIBLE);
        }
        resetLoadingState();
    }
}

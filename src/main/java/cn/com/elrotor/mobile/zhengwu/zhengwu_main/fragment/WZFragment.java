/*
 * Shows a main page with a horizontal row of app entrances above a paged news list inside a
 * refresh layout, acting as the view for an IWenZhengPresenter. init creates the adapter helper
 * and presenter, reads the title, builds the views, then the tips helper, then requests news page
 * 0 and the entrances. The presenter reports back through showWzItems, showAppentrance, showError,
 * onNoData and onNoMore, and each of these stops the indicators through onRequestFinished. isXiala
 * and pageId are shared by the refresh, load-more and result handlers: pull-down or retry replaces
 * the list, and load-more appends the next page. The remaining view callbacks and onClick have
 * empty bodies.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.activity.xhncloud.PersonalCenterActivity;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoBean;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.views.ZWAppentranceItemViewModel;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WZFragment extends BaseMvpFragment<IWenZhengPresenter> implements IWenZhengItemContract.View, View.OnClickListener {

    private ScrollDisabledRecyclerView newsList;
    private RecyclerView appEntranceList;
    private View secondaryView;
    private SmartRefreshLayout refreshLayout;
    private FontTextView titleView;

    /**
     * Built in init with this fragment as its view; every news and entrance request goes through
     * it.
     */
    private IWenZhengPresenter presenter;
    private String title = "";
    private boolean initialized = false;
    /**
     * Created in init before initViews, because initViews binds newsList to it.
     */
    private AdapterHelper adapterHelper;
    private View placeholderView;
    /**
     * Rows currently shown: cleared when a first page arrives, extended on later pages, then
     * handed to adapterHelper.
     */
    private List<ZWItemViewModel> newsItems = new ArrayList<>();
    private List<ZWAppentranceItemViewModel> appEntranceItems = new ArrayList<>();
    private NestedScrollView scrollView;
    private AppentranceAdapter appEntranceAdapter;

    /**
     * Created in init after initViews, because it wraps newsList; onRequestFinished and
     * showWzItems depend on it being set.
     */
    private TipsHelper tipsHelper;

    private ImageView headIcon;
    private LinearLayout topBar;
    private LinearLayout bottomBar;

    /**
     * Hides the loading tips and ends any active refresh or load-more state; it runs on success,
     * error, no data and no more.
     */
    private void onRequestFinished() {
        tipsHelper.hideLoading();
        if (refreshLayout != null && refreshLayout.k()) {
            refreshLayout.c();
        }

        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.d();
        }
    }

    /**
     * Entrances are requested again as well, so every pull-down or retry refreshes both the news
     * and the entrance row.
     */
    private void loadFirstPage() {
        // isXiala tells showWzItems to clear the old rows before adding the first page.
        isXiala = true;
        pageId = 0;
        presenter.loadNews(getActivity(), pageId);
        presenter.loadAppEntrance(getContext());
    }

    private void initViews() {
        scrollView = contentView.findViewById(R.id.scrollview);
        appEntranceList = contentView.findViewById(R.id.horizontal_recyclerview);
        // The entrance row is set up only when the layout contains it; otherwise
        // appEntranceAdapter stays null.
        if (appEntranceList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            appEntranceList.setLayoutManager(layoutManager);
            appEntranceAdapter = new AppentranceAdapter(mContext, appEntranceItems);
            appEntranceList.setAdapter(appEntranceAdapter);
        }

        topBar = contentView.findViewById(R.id.top_bar);
        titleView = contentView.findViewById(R.id.fragment_jiandu_title);
        // title has to be filled in before initViews runs, because it is applied here.
        titleView.setText(title);
        newsList = contentView.findViewById(R.id.newslist_recyclerview);
        newsList.setHasFixedSize(true);
        // linearlayoutmanager
        newsList.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout = contentView.findViewById(R.id.smartLayout);

        adapterHelper.bindRecyclerView(newsItems, newsList);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more appends: isXiala is cleared and pageId is raised before the request,
                // so after page 0 it asks for page 1.
                isXiala = false;
                pageId++;
                presenter.loadNews(getActivity(), pageId);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });

        // When has_head_icon is set, the head icon opens PersonalCenterActivity, but init sets a
        // second listener on the same view afterwards, and a View keeps only its last click
        // listener.
        if (getResources().getBoolean(cn.com.elrotor.mobile.xhnnews.R.bool.has_head_icon)) {
            headIcon = contentView.findViewById(R.id.common_user_head_iv);
            headIcon.setVisibility(View.VISIBLE);
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, PersonalCenterActivity.class));
                }
            });
            LoginUtil.loadUserHead(mContext, headIcon, Color.parseColor("#f3f3f3"));
        }
    }

    @Override
    public void showError(String error) {
        // Stops the indicators first, then shows the error in the tips view and as a toast.
        onRequestFinished();
        tipsHelper.showError(false, error);
        MyToast.show(mContext, error);

    }

    @Override
    public void init() {
        adapterHelper = new AdapterHelper(mContext);
        presenter = new IWenZhengPresenter(this);//与presenter绑定


        Bundle bundle = getArguments();
        //获取标题
        if (getResources().getBoolean(R.bool.isXianJiRongMeiTi)) {
            // The default title depends on the isXianJiRongMeiTi flag; a "title" argument, when
            // present, takes precedence in both branches.
            title = bundle.getString("title", "问政");
        } else {
            title = bundle.getString("title", "政务");
        }

        //布局初始化
        initViews();
        // Its first action reloads from page 0 and its second opens the publish route.
        tipsHelper = new DefaultTipsHelper(mContext, newsList, () -> loadFirstPage(), () -> ARouter.getInstance().build("/zhengwu/publish").navigation());//布局引导组件
        if (getResources().getBoolean(cn.com.elrotor.mobile.xhnnews.R.bool.has_head_icon)) {
            headIcon = contentView.findViewById(R.id.common_user_head_iv);
            headIcon.setVisibility(View.VISIBLE);
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the saved app info JSON; when it parses, the icon opens a video column
                    // tab for its tv_cate_id, and when it yields null the click does nothing.
                    XhnCloudInfoBean xhnCloudInfoBean = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(mContext), XhnCloudInfoBean.class);
                    if (xhnCloudInfoBean != null) {
                        String tabId = xhnCloudInfoBean.data.tv_cate_id;
                        ARouter.getInstance().build("/xhnnews/cloumn/subColumnTab")
                                .withString("classid", tabId)
                                .withString("title", "精彩视频")
                                .withBoolean("distributeEvenly", true)
                                .navigation();
                    }
                }
            });
            LoginUtil.loadUserHead(mContext, headIcon, Color.parseColor("#f3f3f3"));
        }
        // The first load runs only after the views, presenter and tipsHelper all exist.
        loadFirstPage();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies status bar handling with the top bar once the activity has been created.
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), findViewById(R.id.top_bar));
    }

    @Override
    public void onNoData() {
        // No data leaves the current rows unchanged and only stops the indicators.
        onRequestFinished();
    }

    @Override
    public void onNoMore() {
        MyToast.show(getActivity(), "没有更多了！");
        onRequestFinished();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_zhengwu_main;
    }

    @SuppressLint("CheckResult")
    @Override
    public void showWzItems(WZData data) {
        // The consumer is scheduled on the main thread, and onRequestFinished below is called
        // right after subscribing, outside the consumer.
        Observable.just(data)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WZData>() {
                    @Override
                    public void accept(@NonNull WZData data) throws Exception {
                        tipsHelper.hideLoading();
                        if (data.getData().size() > 0) {
                            // A first page replaces the rows: with 10 rows shown, a refresh
                            // returning 5 leaves 5.
                            if (isXiala) {
                                newsItems.clear();
                            }
                            newsItems.addAll(data.getData());
                            adapterHelper.updateData(newsItems);

                        } else {
                            // An empty response on a first page, or while the list is empty,
                            // clears the rows and shows the empty tip with a publish button; an
                            // empty load-more page with rows shown only shows a toast.
                            if (isXiala || newsItems.isEmpty()) {
                                newsItems.clear();
                                adapterHelper.updateData(newsItems);
                                tipsHelper.showEmpty(R.mipmap.bg_no_baoliao, true, "我要报料");
                            } else {
                                MyToast.show(mContext, "没有更多了！");
                            }
                        }

                    }
                });
        onRequestFinished();
    }

    @Override
    public void showPublicServices(PublicServicePackage psp) {

    }

    @Override
    public void showAppentrance(AppentrancePackage ap) {
        WZAppentranceData data = ap.data;
        // Only a non-empty entrance list replaces the entries and reveals top_enter_layout; a null
        // or empty one leaves the previous entries and visibility as they were.
        if (data != null && data.getData() != null && !ap.data.getData().isEmpty()) {
            appEntranceItems.clear();
            appEntranceItems.addAll(ap.data.getData());
            appEntranceAdapter.notifyDataSetChanged();
            contentView.findViewById(R.id.top_enter_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWenZhengList(WenZhengData wenzhengPackage) {

    }

    @Override
    public void showLboItems(ZhengWuLboData zhengWuLboData) {

    }

    @Override
    public void showTypeNews(List<WenZhengTypeNewsData> newsDatas) {

    }

    @Override
    public void showNewsList(List<NewsNormalViewModel> newslist, int sign) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showFollowList(MyFollowWenZhengListPackage followswpackage) {

    }

    @Override
    public void showBanner(List<News_ad> ad_list) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoadingView() {

    }
}

/*
 * Shows one of two complaint lists in a pull-to-refresh RecyclerView, chosen by the integer
 * "position" extra of the launching intent: 0 shows the user's own complaints and 1 shows the
 * complaints the user follows. onCreate finds the views, creates the IWenZhengPresenter and calls
 * initView, which sets the title and adapter and starts a first load. loadData asks the presenter
 * for the page held in page. The presenter answers through the contract callbacks:
 * showWenZhengList is forwarded to showWzItems for position 0, and showFollowList handles position
 * 1. Each callback updates the backing list, notifies the adapter and stops the refresh indicator,
 * while showError stops any indicator and adjusts page.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_item;
import cn.com.elrotor.mobile.zhengwu.views.MyWenZhengFollowViewModel;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.MyFollowWenZhengRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.AppentrancePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.IWenZhengItemContract;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengTypeNewsData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.ZhengWuLboData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.presenter.IWenZhengPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cncoderx.recyclerviewhelper.RecyclerViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import model.MyFollowWenZhengListModel;

/**
 * 我的投诉
 * 投诉分为两种，我的投诉，我关注的投诉，需要分开处理
 */
@Route(path = "/zhengwu/myreleasecomplain")
public class MyReleaseComplaintActivity extends BaseMvpActivity<IWenZhengPresenter>
        implements IWenZhengItemContract.View, View.OnClickListener {

    private ImageView leftView;
    private FontTextView centerText;
    /**
     * Created only for position 0, and backed by items.
     */
    private ZhengWuRecyclerViewAdapter adapter;
    /**
     * Created only for position 1, and backed by followItems.
     */
    private MyFollowWenZhengRecyclerViewAdapter followAdapter;
    private int position;//0.我的投诉 1.我关注的投诉
    private TipsHelper tipsHelper;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Created in onCreate and released in onDestroy.
     */
    MyFollowWenZhengListModel followModel;
    public int endPage = -1;
    /**
     * Sent to the presenter as a decimal string, so page 0 is requested as "0".
     */
    public int page = 0; //当前页
    /**
     * Selects the load-more branches in showFollowList and showWzItems.
     */
    public boolean loadingMore = false;
    /**
     * Set before every load; it makes loadData reset page to 0 and makes the callbacks finish the
     * refresh indicator rather than load-more.
     */
    public boolean refreshing = false;
    private int pageSize = 10;

    private List<ZWItemViewModel> items = new ArrayList<>();
    private List<Wenzheng_item> wenzhengItems = new ArrayList<>();
    private List<MyWenZhengFollowViewModel> followItems = new ArrayList<>();
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.elrotor.mobile.zhengwu.R.layout.activity_my_release_complaint);
        // Runs after setContentView because it needs the top_bar view from the inflated layout.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,false,findViewById(cn.com.elrotor.mobile.zhengwu.R.id.top_bar));
        // Assigns the presenter field inherited from BaseMvpActivity, which must happen before
        // initView because loadData calls it.
        presenter = new IWenZhengPresenter(this);
        followModel = new MyFollowWenZhengListModel();

        leftView = findViewById(cn.com.elrotor.mobile.zhengwu.R.id.common_left);
        centerText = findViewById(cn.com.elrotor.mobile.zhengwu.R.id.common_center);
        leftView.setOnClickListener(this);

        recyclerView = findViewById(cn.com.elrotor.mobile.zhengwu.R.id.activity_my_release_complaint_rv);
        refreshLayout = findViewById(cn.com.elrotor.mobile.zhengwu.R.id.activity_my_release_complaint_smartLayout);

        // Declares that content changes do not alter the RecyclerView's own size, so updates need
        // no new layout pass of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A missing or unknown "position" extra leaves the title and adapter unset. With any
        // position but 0 or 1, loadData makes no request and only finishes the refresh layout.
        position = getIntent().getIntExtra("position", -1);
        // Called last because it reads position, centerText, recyclerView and refreshLayout, all
        // set above.
        initView();
    }

    private void loadData() {
        // A valid position issues exactly one presenter request, and the reply later finishes the
        // indicator.
        if (position == 0 || position == 1) {
            if (position == 0) {
                if (refreshing) {
                    // A refresh always restarts from the first page; for example, page 3 becomes 0
                    // and "0" is requested.
                    page=0;
                    items.clear();
                }
                presenter.loadWenZhengList(page+"");
            } else if (position == 1) {
                if (refreshing) {
                    page=0;
                    items.clear();
                }
                presenter.loadFollowList(page+"");
            }
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.refresh_bg_color));
            // With load-more off, loads here start only from pull-to-refresh, the tips helper
            // callback and the initial call in initView.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    refreshing = true;
                    loadData();
                }
            });
        }
    }

    private void initView() {

        // Positions other than 0 and 1 skip both branches, so no adapter is attached.
        if (position != -1) {
            if (position == 0) {
                centerText.setText("我的投诉");
                adapter = new ZhengWuRecyclerViewAdapter(items);
                recyclerView.setAdapter(adapter);
                RecyclerViewHelper.setAdapter(recyclerView, adapter);
            } else if (position == 1) {
                centerText.setText("我关注的投诉");
                followAdapter = new MyFollowWenZhengRecyclerViewAdapter(followItems);
                recyclerView.setAdapter(followAdapter);
            }
        }
        // The helper's retry callback follows the same path as pull-to-refresh: set refreshing,
        // then reload.
        tipsHelper = new DefaultTipsHelper(this, recyclerView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                refreshing = true;
                loadData();
            }
        });

        // The first load is treated as a refresh, so it starts at page 0 and ends by finishing the
        // refresh indicator.
        refreshing = true;
        initRefresh();
        loadData();
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showWenZhengList(WenZhengData wenZhengData) {
        // The WenZhengData reply is passed to showWzItems, so both entry points share one
        // rendering path.
        showWzItems(wenZhengData);
    }

    @Override
    public void showFollowList(MyFollowWenZhengListPackage responsePackage) {
        // Reads response.data.datas directly, with no null check on responsePackage or its data
        // field.
        List<MyWenZhengFollowViewModel> responsePackageDatas = responsePackage.data.datas;
        // An empty list means no further pages. If this was a load-more, page is stepped back and
        // stored in endPage. A null list is handled the same way as an empty one.
        if (responsePackageDatas == null || responsePackageDatas.isEmpty()) {
            if (loadingMore)
                --page;
            endPage = page;
            MyToast.show(this,"没有更多了！");
        } else if (refreshing) {
            followItems.clear();
            followItems.addAll(responsePackageDatas);
            // After a successful refresh, the follow list's page stays at 0, and this callback
            // never advances it.
            this.page = 0;
        } else if (loadingMore) {
            followItems.addAll(responsePackageDatas);
        }
        // Reached only for position 1, where followAdapter was created in initView.
        followAdapter.notifyDataSetChanged();
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError(String removedData) {
        // The null checks allow a late error reply; whichever indicator is active is stopped.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // Only a non-refresh request steps page back by one, for example 2 to 1, so the same page
        // can be requested again.
        if (!refreshing) {
            page--;
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Contract callbacks that this screen does not display are left empty.
     */
    @Override
    public void showTypeNews(List<WenZhengTypeNewsData> wenZhengTypeNewsDataList) {

    }

    @Override
    public void showBanner(List<News_ad> news_adList) {

    }

    @Override
    public void showNewsList(List<NewsNormalViewModel> newsNormalViewModelList, int lastVisibleItemPosition) {

    }

    @Override
    public void showToast(String url) {

    }

    @Override
    public void showAppentrance(AppentrancePackage appserviceurlPackage) {

    }

    @Override
    public void showWzItems(WZData wzData) {
        // A non-empty reply advances page, so a refresh that loaded page 0 leaves page at 1 for
        // the next request.
        if (wzData.getData().size() > 0){
            page++;
            if (refreshing) {
                // Cleared again on refresh, so a reply that arrives after loadData has cleared the
                // list still replaces its contents and does not append.
                items.clear();
                refreshLayout.finishRefresh();
            }else {
                refreshLayout.finishLoadMore();
            }
            items.addAll(wzData.getData());
            adapter.notifyDataSetChanged();
        } else {
            if (refreshing){
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.notifyDataSetChanged();
            MyToast.show(mContext,"没有更多了！");
        }
    }

    @Override
    public void showPublicServices(PublicServicePackage publicServicePackage) {

    }

    @Override
    public void showLboItems(ZhengWuLboData zhengWuLboData) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back arrow registered in onCreate is handled, and it closes the screen.
        if (id == cn.com.elrotor.mobile.zhengwu.R.id.common_left) {
            finish();
        }
    }

    /**
     * Both no-more and no-data cases are already handled in the list callbacks, so these stay
     * empty.
     */
    @Override
    public void onNoMore() {
    }

    @Override
    public void onNoData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model created in onCreate once the base class teardown has run.
        followModel.destroy();
    }
}

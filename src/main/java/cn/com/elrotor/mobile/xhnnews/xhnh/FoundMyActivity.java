/*
 * Shows one author's page: a header with name, picture, editor, follower count, description and a
 * subscribe toggle, above a paged list of that author's items. Every list request goes through
 * XhnhModel.loadDetailList with the id from the launching intent. The shared listCallback both
 * rebinds the header from the response and fills or appends to FoundMyRvAdapter. The flags
 * refreshing and loadingMore steer which page is asked for and how results are merged. Subscribe
 * toggles go through changeSubscription; a net change is posted on RxBus as
 * FoundDingyueChangeEvent when the screen closes.
 */
package cn.com.elrotor.mobile.xhnnews.xhnh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.FoundDingyueChangeEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircularAnim;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity;
import cn.com.elrotor.mobile.xhnnews.xhnh.bean.XhnhDetailBean;
import cn.com.elrotor.mobile.xhnnews.xhnh.model.XhnhModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FoundMyActivity extends BaseSlideBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // UI
    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    private LinearLayout headLayout;
    private ImageView headImage;
    private TextView headName;
    private TextView contentView;
    private TextView editorView;
    private TextView countView;
    private TextView subscribeButton;

    private XhnhDetailBean detailBean;

    private View headView = null;       // 列表头部作者信息栏
    private LinearLayout headContainer;
    private RecyclerView recyclerView;
    private FoundMyRvAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Index of the last page requested. Load-more raises it before asking, and it is lowered again
     * when that request fails or returns nothing. Example: pages 0 and 1 are shown (index 1),
     * load-more asks for 2, the call fails, the index drops back to 1, and the next load-more asks
     * for 2 again.
     */
    private int pageIndex = 0;
    private int pageSize = XhnAPI.PAGE_SIZE;

    /**
     * Set while a load-more or refresh request is in flight, and both cleared in
     * listCallback.onFinish. They keep a pull-to-refresh from starting on top of a pending
     * load-more.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;

    private String articleId = "";

    /**
     * Flipped on every successful toggle, so subscribing and then unsubscribing leaves it false
     * and finish posts no event.
     */
    private boolean dingyueChanged = false;

    /**
     * Blocks further subscribe clicks until the pending call reports onFinish.
     */
    private boolean subscribing = false;

    private XhnhModel model = new XhnhModel();

    /**
     * Flips isstore between 0 and 1 locally instead of reloading, then redraws the button. Any
     * value other than 0 goes to 0. The header therefore trusts that the server applied the change
     * it was asked for.
     */
    private BaseCallbackInterface<BaseBean> subscribeCallback = new BaseCallbackInterface<BaseBean>() {
        @Override
        public void onFailure(BaseBean baseBean) {
            MyToast.show(mContext,baseBean.message);
        }


        @Override
        public void onSuccess(BaseBean object) {
            BaseBean bean = object;
            if (detailBean.getIsstore() == 0) {
                detailBean.setIsstore(1);
                Monitor.instance().onEvent("xhnh_detail_subscription_add");
            } else {
                detailBean.setIsstore(0);
                Monitor.instance().onEvent("xhnh_detail_subscription_remove");
            }
            dingyueChanged = !dingyueChanged;
            updateSubscribeButton();
            MyToast.show(mContext,bean.message);
        }

        @Override
        public void onFinish() {
            subscribing = false;
        }
    };

    /**
     * Shared by refresh and load-more. The refreshing flag, read when the response arrives,
     * decides whether results replace or extend the list.
     */
    BaseCallbackInterface<XhnhDetailBean> listCallback = new BaseCallbackInterface<XhnhDetailBean>() {
        @Override
        public void onFailure(XhnhDetailBean object) {
            XhnhDetailBean xhnhDetailBean = object;
            // Only a failed load-more raised pageIndex, so only that case steps it back; a failed
            // refresh asked for page 0 and left the index alone.
            if (!refreshing) {
                pageIndex--;
            }
            adapter.loadMoreFail();
            MyToast.show(mContext, xhnhDetailBean.message);
        }

        @Override
        public void onSuccess(XhnhDetailBean object) {
            XhnhDetailBean xhnhDetailBean = object;
            bindDetail(xhnhDetailBean);
            List<XhnhDetailBean.DataBean.XhnhDetail> list = xhnhDetailBean.getData().getValue();
            if (list.size() > 0) {
                // A refresh replaces the whole list and resets the index to 0, since page 0 was
                // what loadData requested.
                if (refreshing) {
                    pageIndex = 0;
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Fewer than 10 items is taken as the last page, and load-more is switched off.
                // The toast shows only when the list now holds at least 10 items. Example: a first
                // page of 7 gives no toast, while 10 plus a last page of 7, that is 17 items,
                // shows it.
                if (list.size() < 10) {
                    // 取完了
                    adapter.setEnableLoadMore(false);
                    if (adapter.getData().size() >= 10) {
                        MyToast.show(mContext, "没有更多了！");
                    }
                }
            } else {
                // An empty refresh shows the no-data toast. An empty load-more steps the index
                // back, so the page that came back empty is not counted as loaded.
                if (refreshing) {
                    MyToast.show(mContext, "没有数据！");
                } else {
                    pageIndex--;
                    if (adapter.getData().size() >= 10) { //condition 解决初始页数据不足一页时提示没有更多数据的问题
                        MyToast.show(mContext, "没有更多了！");
                    }
                }
                adapter.setEnableLoadMore(false);
            }
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure. It clears the flags and stops the
            // pull-to-refresh and load-more indicators, so neither stays spinning.
            loadingMore = false;
            refreshing = false;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        }
    };

    /**
     * Inflates the header without a parent and stretches its container to the screen width. It
     * stores references to the header's views and wires the back, share and subscribe clicks to
     * onClick. bindDetail writes into these views, so this must run before any response arrives.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_found_my_head, null);
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
                Tools.get_screenWidth(this), RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (headView != null) {
            backLayout = (LinearLayout) headView
                    .findViewById(R.id.activity_found_my_back_ll);
            shareLayout = (LinearLayout) headView
                    .findViewById(R.id.activity_found_my_share_ll);
            backLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);

            headContainer = (LinearLayout) headView.findViewById(R.id.activity_found_my_head_layout);
            headContainer.setLayoutParams(headParams);
            headLayout = (LinearLayout) headView.findViewById(R.id.head_ll);
            headImage = (ImageView) headView.findViewById(R.id.activity_found_my_head_iv);
            headName = (TextView) headView.findViewById(R.id.activity_found_my_head_name);
            contentView = (TextView) headView.findViewById(R.id.activity_found_my_head_content);
            editorView = (TextView) headView.findViewById(R.id.activity_found_my_head_zb);
            countView = (TextView) headView.findViewById(R.id.activity_found_my_head_hits);
            subscribeButton = (TextView) headView.findViewById(R.id.activity_found_my_head_dy);

            subscribeButton.setOnClickListener(this);
            return headView;
        }
        return null;
    }

    /**
     * A refresh always asks for page 0 whatever pageIndex holds; load-more asks for the page the
     * listener just raised pageIndex to.
     */
    private void loadData() {
        if (refreshing) {
            model.loadDetailList(articleId, 0, listCallback);
        } else {
            model.loadDetailList(articleId, pageIndex, listCallback);
        }
    }

    private void initRecyclerView() {
        // The refresh layout's own load-more is turned off; paging is driven by the adapter's
        // load-more listener below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // If a load-more is pending, the refresh is dropped at once, so two requests never
                // race over pageIndex and the list contents.
                if (loadingMore) {
                    refreshing = false;
                    refreshLayout.finishRefresh();
                    return;
                }
                refreshing = true;
                loadData();
            }
        });

        adapter = new FoundMyRvAdapter(R.layout.item_found_read_layout, new ArrayList<XhnhDetailBean.DataBean.XhnhDetail>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The index is raised before the request; the callbacks lower it again on failure
                // or an empty page.
                pageIndex++;
                loadingMore = true;
                loadData();
            }
        }, recyclerView);
        adapter.openLoadAnimation(1);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reads the clicked item from the adapter's data and passes its url, title, ID,
                // picurl and abscontent as extras. The web page is opened only once the 400 ms
                // circular reveal has ended, with the default transition turned off.
                final Intent intent = new Intent(FoundMyActivity.this, WebPageActivity.class);
                XhnhDetailBean.DataBean.XhnhDetail dataBean = (XhnhDetailBean.DataBean.XhnhDetail) baseQuickAdapter.getData().get(i);
                intent.putExtra("url", dataBean.getUrl());
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("id", dataBean.getID());
                intent.putExtra("img", dataBean.getPicurl());
                intent.putExtra("content", dataBean.getAbscontent());

                CircularAnim.fullActivity(FoundMyActivity.this, view).duration(400)
                        .colorOrImageRes(R.color.white).go(new CircularAnim.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                });
            }
        });
    }

    /**
     * Does nothing until the first detail is bound. isstore 1 shows the subscribed text and
     * background; any other value shows the subscribe state.
     */
    private void updateSubscribeButton() {
        if (detailBean != null) {
            if (detailBean.getIsstore() == 1) {
                subscribeButton.setText("已订阅");
                subscribeButton.setBackgroundResource(R.drawable.zmt_dingyue_bg_no);
            } else {
                subscribeButton.setText("订阅");
                subscribeButton.setBackgroundResource(R.drawable.zmt_dingyue_bg);
            }
        }
    }

    /**
     * Order matters here: the views must be found before initRecyclerView uses them, and the
     * adapter it creates must exist before the header is added. autoRefresh then triggers
     * onRefresh, which loads page 0.
     */
    private void initView() {

        articleId = getIntent().getStringExtra("id");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.found_my_smartLayout);
        recyclerView = (RecyclerView) findViewById(R.id.found_my_recyclerview);
        initRecyclerView();

        headView = createHeadView();
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void finish() {
        // The event is posted only when the subscription changed by net effect, so listeners
        // elsewhere reload only when needed.
        super.finish();
        if (dingyueChanged) {
            RxBus.getDefault().post(new FoundDingyueChangeEvent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when opening LoginActivity from the subscribe button;
        // after a successful login the page is refreshed so the header reflects the signed-in
        // state.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            //登录回调后重新加载数据
            refreshing = true;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_found_my_back_ll) {
            finish();
        } else if (id == R.id.activity_found_my_head_dy) {
            //订阅 取消订阅
            if (SharedPreferencesTools.isLogin(this)) {
                //已登录
                if (detailBean != null && !subscribing) {
                    subscribing = true;
                    // Sends "1" to subscribe when isstore is 0, otherwise "0". Nothing is sent
                    // before the first detail has loaded or while a change is pending.
                    model.changeSubscription(detailBean.getAbsid(), detailBean.getIsstore() == 0 ? "1" : "0", subscribeCallback);
                }
            } else {
                // Not logged in: the toggle is not sent; the login screen opens with isCallBack
                // set, and its result comes back in onActivityResult.
                Intent intent = new Intent(FoundMyActivity.this, LoginActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, 1001);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_my);
        initView();
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.found_my_main_layout));
    }

    private void bindDetail(XhnhDetailBean detail) {
        // Every list response carries the author detail, so this runs on each page. It rebinds the
        // header only when the new detail does not equal the stored one, and it is skipped when
        // the detail is null. The stored bean is also the one subscribeCallback flips isstore on.
        if (detail != null && !detail.equals(detailBean)) {
            detailBean = detail;

            headName.setText(detailBean.getTitle());
            editorView.setText("主编：" + detailBean.getEditor());
            countView.setText(detailBean.getCnt() + "关注");
            contentView.setText(detailBean.getContent() + detailBean.getAdd());
            CommonTools.loadImage(getApplication().getApplicationContext(), detailBean.getPicurl(), headImage, R.mipmap.icon_zmt_defult, R.mipmap.icon_zmt_defult);

            updateSubscribeButton();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

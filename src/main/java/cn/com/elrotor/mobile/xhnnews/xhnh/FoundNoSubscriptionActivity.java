/*
 * Shows a paged list of accounts the user has not subscribed to, with pull-to-refresh, load-more
 * and a subscribe toggle on each row. A refresh or load-more sets a flag, and requestData sends
 * the request. followCallback merges the result into noFollows and moves page, and its onFinish
 * clears the flags. Each toggle gets its own SubscribeCallBack, which updates that row's state and
 * icon. When the screen closes, a change event is posted if any row ends up subscribed.
 */
package cn.com.elrotor.mobile.xhnnews.xhnh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.FoundDingyueChangeEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xhnh.bean.XhnhNoFollowBean;
import cn.com.elrotor.mobile.xhnnews.xhnh.model.XhnhModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 未订阅账号列表
 */
public class FoundNoSubscriptionActivity extends BaseSlideBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RecyclerView recyclerView;
    private FoundNoSubRvAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built over this same list, so refreshes clear and refill it in place rather
     * than replacing it; click handlers and the adapter then index the same rows.
     */
    private List<XhnhNoFollowBean.DataBean.XhnhNoFollow> noFollows = new ArrayList<XhnhNoFollowBean.DataBean.XhnhNoFollow>();
    /**
     * Stepped forward before a load-more request and stepped back when that request fails or comes
     * back short or empty, so it stays on the last page that yielded data.
     */
    public int page = 0;//加载页数
    private int initialPage = XhnAPI.FIRST_PAGE;//初始页面
    private boolean loadingMore = false;//是否正在加载更多的数据
    /**
     * While true, requestData asks for page 0 whatever page holds; set by the refresh listener and
     * onActivityResult, cleared in followCallback.onFinish.
     */
    private boolean refreshing = false;//正在下拉刷新
    private XhnhModel model = new XhnhModel();
    /**
     * Only one dialog is tracked; a second tap before the first finishes replaces the reference,
     * and only the newer one is dismissed.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_my_subscription);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.found_my_subscription_main_layout));
        initView();
    }

    private void initView() {
        initCommonTitleBar("未订阅", this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.found_my_smartLayout);
        recyclerView = (RecyclerView) findViewById(R.id.found_my_recyclerview);
        initRecyclerView();
        recyclerView.setAdapter(adapter);
        // autoRefresh fires the OnRefreshListener set in initRecyclerView, which performs the
        // first load, so the listener and adapter must be in place before this call.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        // Load-more on the layout is off; paging is driven by the adapter's own load-more listener
        // below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshing = true;
                requestData();
            }
        });
        adapter = new FoundNoSubRvAdapter(Glide.with(this), R.layout.fragment_found_zmt_adapter_item, noFollows);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page advances before the request; followCallback undoes this if the page fails
                // or is empty.
                page++;
                loadingMore = true;
                requestData();
            }
        }, recyclerView);

        adapter.openLoadAnimation(1);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.fragment_found_zmt_adapter_item_dy) {
                    if (null != noFollows && noFollows.size() > 0) {
                        if (SharedPreferencesTools.isLogin(FoundNoSubscriptionActivity.this)) {
                            XhnhNoFollowBean.DataBean.XhnhNoFollow noFollow = noFollows.get(position);
                            int action = 1;
                            // State 1 means subscribed, so action 0 asks to unsubscribe and 1 to
                            // subscribe. The callback keeps the view, position and action to
                            // update that exact row afterward.
                            if (noFollow.getState() == 1) {
                                //已订阅
                                action = 0;
                                progressDialog = ProgressDialog.show(FoundNoSubscriptionActivity.this, "", "取消订阅中，请稍候...");
                            } else {
                                //未订阅
                                progressDialog = ProgressDialog.show(FoundNoSubscriptionActivity.this, "", "订阅中，请稍候...");
                            }
                            model.setSubscription(noFollow.getID(), String.valueOf(action), new SubscribeCallBack(view, position, action));
                        } else {
                            // Without login, the user is sent to log in with request code 1001;
                            // onActivityResult reloads the list on success.
                            Intent intent = new Intent(FoundNoSubscriptionActivity.this, LoginActivity.class);
                            intent.putExtra("isCallBack", true);
                            startActivityForResult(intent, 1001);
                        }
                    }
                }
                CommonTools.setEnableDelay(view);
                // Returning false does not consume the child click.
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null == noFollows || noFollows.size() <= 0) {
                    return;
                }
                XhnhNoFollowBean.DataBean.XhnhNoFollow noFollow = noFollows.get(position);
                Intent intent = new Intent(FoundNoSubscriptionActivity.this, FoundMyActivity.class);
                intent.putExtra("id", noFollow.getID());
                startActivity(intent);
            }
        });
    }

    /**
     * A refresh always requests page 0. For example, at page 3 a pull-down asks for 0, and a
     * non-empty answer resets page to 0.
     */
    private void requestData() {
        if (refreshing) {
            model.getNoFollowList(0, followCallback);
        } else {
            model.getNoFollowList(page, followCallback);
        }
    }

    BaseCallbackInterface<XhnhNoFollowBean> followCallback = new BaseCallbackInterface<XhnhNoFollowBean>() {


        @Override
        public void onFailure(XhnhNoFollowBean xhnhNoFollowList) {
            if (loadingMore) {
                // Only a failed load-more rolls page back; a failed refresh leaves it untouched.
                page--;
            }
            MyToast.show(mContext, xhnhNoFollowList.message);
            // After any failure, load-more stays off until a refresh that returns data turns it
            // back on.
            adapter.setEnableLoadMore(false);
        }

        @Override
        public void onSuccess(XhnhNoFollowBean xhnhNoFollowList) {
            List<XhnhNoFollowBean.DataBean.XhnhNoFollow> newData = xhnhNoFollowList.getData().getValue();

            if (newData.size() > 0) {
                if (refreshing) {
                    //刷新的数据
                    noFollows.clear();
                    noFollows.addAll(newData);
                    // A refresh that succeeds with data restarts paging.
                    page = 0;
                    adapter.setNewData(noFollows);
                    adapter.setEnableLoadMore(true);
                } else {
                    //更新的数据
                    adapter.addData(newData);
                    // Fewer than 10 items is taken as the last page. For example, page goes from 0
                    // to 1 and 7 items arrive: they are appended, page returns to 0 and load-more
                    // is turned off.
                    if (newData.size() < 10) {//判断是否到最后一页了
                        page--;
                        MyToast.show(mContext, "没有更多了！");
                        adapter.setEnableLoadMore(false);
                    }
                }
            } else {
                // An empty answer to a refresh keeps the old rows; an empty load-more also rolls
                // page back and tells the user there is no more.
                if (loadingMore) {
                    page--;
                    MyToast.show(mContext, "没有更多了！");
                }
                adapter.setEnableLoadMore(false);
            }
        }

        @Override
        public void onFinish() {
            // Runs after either outcome. It closes any subscribe dialog, clears both request flags
            // and stops the refresh spinner and load-more footer.
            dismissProgressDialog();
            refreshing = false;
            if (loadingMore) {
                loadingMore = false;
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        }
    };

    /**
     * 关注
     */
    private class SubscribeCallBack implements BaseCallbackInterface<BaseBean> {
        /**
         * Row view, list position and requested action, captured at tap time so the response
         * updates the row that was tapped.
         */
        View itemView;
        int position;
        int action;

        public SubscribeCallBack(View itemView, int position, int action) {
            this.itemView = itemView;
            this.position = position;
            this.action = action;
        }

        @Override
        public void onFailure(BaseBean response) {
            MyToast.show(mContext, response.message);
        }

        @Override
        public void onSuccess(BaseBean response) {
            // The icon follows the action: 0 sets state 0 with the unfollow icon, and 1 sets state
            // 1 with the follow icon.
            int iconId = R.mipmap.icon_unfollow;
            if (action == 0) {
                iconId = R.mipmap.icon_unfollow;
                // Updating the list item in place makes the next tap on this row send the opposite
                // action, and finish sees the new state.
                noFollows.get(position).setState(0);
                Monitor.instance().onEvent("xhnh_my_subscription_add");
            } else {
                iconId = R.mipmap.icon_follow;
                noFollows.get(position).setState(1);
                Monitor.instance().onEvent("xhnh_my_subscription_remove");
            }
            adapter.setFollowIcon(itemView, iconId);
            MyToast.show(mContext, response.message);
        }

        @Override
        public void onFinish() {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, the list is reloaded from page 0.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            refreshing = true;
            refreshLayout.autoRefresh();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference makes later calls no-ops until a new dialog is shown.
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null == noFollows || noFollows.size() <= 0) {
            return;
        }
        // The item is looked up by the id argument cast to int, not by position.
        XhnhNoFollowBean.DataBean.XhnhNoFollow noFollow = noFollows.get((int) id);
        Intent intent = new Intent(this, FoundMyActivity.class);
        intent.putExtra("id", noFollow.getID());
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Posts at most one FoundDingyueChangeEvent, and only when at least one row is in state 1
        // at close.
        for (int i = 0; i < noFollows.size(); i++) {
            if (noFollows.get(i).getState() == 1) {
                RxBus.getDefault().post(new FoundDingyueChangeEvent());
                break;
            }
        }
        overridePendingTransition(R.anim.slide_old_in_left, R.anim.slide_out_right);
    }
}

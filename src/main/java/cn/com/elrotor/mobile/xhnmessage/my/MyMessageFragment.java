/*
 * Shows the user's messages in a pull-to-refresh list driven by MyMessagePresenter. init builds
 * the presenter first, because the list setup and the tip helper both take listeners or retry
 * actions from it. It then either starts a refresh or shows the login prompt. Paging is handled by
 * the list adapter, not the refresh layout. The View callbacks let the presenter fill the list and
 * switch the tip states.
 */
package cn.com.elrotor.mobile.xhnmessage.my;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends BaseMvpFragment<MyMessagePresenter> implements MyMessageContact.View {
    @BindView(R.id.message_list_smartLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.message_list_recyclerview)
    RecyclerView mRecyclerView;

    MyMessageListRvAdapter listAdapter;
    TipsHelper tipsHelper;

    @Override
    public void init() {
        // Must come before initRecyclerView and initTipsHelper, which both read presenter;
        // otherwise they would be given a null presenter.
        presenter = new MyMessagePresenter(this, getContext());
        initRecyclerView();
        //初始化根据登录状态显示提示
        initTipsHelper();
        // A logged-in state starts autoRefresh, which fires the presenter's refresh listener.
        // Otherwise nothing loads and only the login prompt shows.
        if (SharedPreferencesTools.isLogin(getContext()))
            mSmartRefreshLayout.autoRefresh();
        else {
            tipsHelper.showNoLogin();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_message;
    }

    private void initRecyclerView() {
        //为SmartRefreshLayout设置监听事件
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(presenter.refreshListener());

        // The list starts empty until setData supplies items; the adapter also receives the
        // presenter.
        listAdapter = new MyMessageListRvAdapter(presenter, R.layout.item_message_content, new ArrayList<>());
        // Scrolling near the end of mRecyclerView calls the presenter's load-more listener.
        // setLoadMoreEnabled and showLoadMoreEnd control this afterwards.
        listAdapter.setOnLoadMoreListener(presenter.loadMoreListener(), mRecyclerView);
        listAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(listAdapter);

        //让RecyclerView有固定的大小
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initTipsHelper() {
        // Tapping retry on the error view and tapping the empty view both reload through
        // loadMessages. Tapping the login prompt goes to toLogin2.
        tipsHelper = new DefaultTipsHelper(getContext(), mSmartRefreshLayout, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                presenter.loadMessages();
            }
        }, new DefaultTipsHelper.NoDataListener() {
            @Override
            public void noDataOnClick() {
                presenter.loadMessages();
            }
        }, new DefaultTipsHelper.ToLoginListener() {
            @Override
            public void toLogin() {
                MyMessageFragment.this.toLogin2();
            }
        });
    }

    @Override
    public void setData(List<MyMessage> messages) {
        // A null result clears the list instead of passing null to the adapter.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        listAdapter.setNewData(messages);
    }

    @Override
    public void addData(List<MyMessage> messages) {
        // A null page appends nothing.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        listAdapter.addData(messages);
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnabled) {
        listAdapter.setEnableLoadMore(isEnabled);
    }

    @Override
    public void showLoadMoreEnd() {
        listAdapter.loadMoreEnd();
    }

    @Override
    public void finishRefreshAndLoad() {
        // Each spinner is stopped only while it is running, so this call fits the end of either a
        // pull refresh or a page load.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (listAdapter.isLoading()) {
            listAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmptyView() {
        tipsHelper.showEmpty(R.mipmap.bg_no_message);
    }

    @Override
    public void showErrorView() {
        tipsHelper.showError(true);
    }

    @Override
    public void showNoLogin() {
        tipsHelper.showNoLogin();
    }

    @Override
    public void hideLoading() {
        tipsHelper.hideLoading();
    }

    @Override
    public void showLoadingState() {
        // Hides the login prompt and calls autoRefresh, so the list reloads through the
        // presenter's refresh listener.
        tipsHelper.showLoading(true);
        tipsHelper.hideNoLogin();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void toLogin2() {
        ARouter.getInstance().build("/user/login").navigation();
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(message)) {
            MyToast.show(getContext(), message);
        }
    }
}

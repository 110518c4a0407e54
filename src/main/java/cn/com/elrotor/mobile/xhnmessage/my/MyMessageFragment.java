package cn.com.elrotor.mobile.xhnmessage.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
        presenter = new MyMessagePresenter(this, getContext());
        initRecyclerView();
        //初始化根据登录状态显示提示
        initTipsHelper();
        if (SharedPreferencesTools.isLogin(getContext()))
            mSmartRefreshLayout.n();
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
        mSmartRefreshLayout.n(false);
        mSmartRefreshLayout.a(presenter.refreshListener());

        listAdapter = new MyMessageListRvAdapter(presenter, R.layout.item_message_content, new ArrayList<>());
        listAdapter.a(presenter.loadMoreListener(), mRecyclerView);
        listAdapter.h(1);
        mRecyclerView.setAdapter(listAdapter);

        //让RecyclerView有固定的大小
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initTipsHelper() {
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
        if (messages == null) {
            messages = new ArrayList<>();
        }
        listAdapter.b(messages);
    }

    @Override
    public void addData(List<MyMessage> messages) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        listAdapter.a(messages);
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnabled) {
        listAdapter.d(isEnabled);
    }

    @Override
    public void showLoadMoreEnd() {
        listAdapter.w();
    }

    @Override
    public void finishRefreshAndLoad() {
        if (mSmartRefreshLayout.k()) {
            mSmartRefreshLayout.c();
        }
        if (listAdapter.t()) {
            listAdapter.u();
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
        tipsHelper.showLoading(true);
        tipsHelper.hideNoLogin();
        mSmartRefreshLayout.n();
    }

    @Override
    public void toLogin2() {
        ARouter.f().a("/user/login").w();
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            MyToast.show(getContext(), message);
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of message rows whose data comes from
 * SYSMessageListViewModel. onViewCreated wires the RecyclerView, the refresh and load-more
 * callbacks and the tips layer, and each callback asks the view model for data. Results come back
 * through onNetworkResponded, which stops the spinners and replaces the adapter's items. When the
 * launching intent asks for it, onResume rechecks the login state each time the screen comes back.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivitySystemMessageBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 系统消息
 */
public class SYSMessageListActivity extends MvvmActivity<ActivitySystemMessageBinding, SYSMessageListViewModel, BaseViewModel> {

    /**
     * Created with the activity and attached once in onViewCreated; each response replaces its
     * whole item list.
     */
    public SYSMessageListRecyclerViewAdapter adapter = new SYSMessageListRecyclerViewAdapter();
    /**
     * Holds the "needLogin" intent extra, read in onViewCreated; only the exact value "1" turns on
     * the login check in onResume.
     */
    public String needLogin;

    @Override
    public String getFragmentTag() {
        return "TougaoActionActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public SYSMessageListViewModel createViewModel() {
        return new ViewModelProvider(this).get(SYSMessageListViewModel.class);
    }

    @Override
    public int getNoDataResID() {
        return ComposeBaseApplication.isXhnBuild ? R.mipmap.tips_no_message_xhn : R.mipmap.tips_no_message_xhn_cloud;
    }

    @Override
    public void onViewCreated() {
        // The layout manager is set before the adapter so the list can lay out rows as soon as
        // items arrive.
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);
        viewDataBinding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        // The tips layer sits over the refresh layout. Its retry action refreshes the list, and
        // its login action opens the login flow with request code 255.
        initTips(viewDataBinding.refreshLayout, this::refreshList, null, new DefaultTipsHelper.ToLoginListener() {
            @Override
            public void toLogin() {
                VocServiceLoader.load(ILoginService.class).toLogin(SYSMessageListActivity.this, 255);
            }
        });
        viewDataBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        needLogin = getIntent().getStringExtra("needLogin");
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    private void refreshList() {
        viewModel.refresh();
    }

    @Override
    public void onNetworkResponded(List<? extends BaseViewModel> result, boolean hasData) {
        // Both spinners are stopped on every response, whether a refresh or a load-more caused it,
        // so neither is left running; finishLoadMore(0) ends loading with no delay.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore(0);
        // When hasData is false the adapter keeps its previous rows and the success state is not
        // shown.
        if (hasData) {
            showSuccess();
            adapter.setItems((List<BaseViewModel>) result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isEmpty guards against a null extra before equals. A logged-out user sees the no-login
        // tips and a logged-in one has them hidden, but no refresh starts here.
        if (!TextUtils.isEmpty(needLogin) && needLogin.equals("1")) {
            if (!SharedPreferencesTools.isLogin()) {
                showNoLogin();
            } else {
                hideNoLogin();
            }
        }
    }
}

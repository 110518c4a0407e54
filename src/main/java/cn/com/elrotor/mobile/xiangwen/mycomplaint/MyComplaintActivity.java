/*
 * Screen listing the user's own complaints that first requires a logged-in user. onViewCreated
 * either builds the list at once or opens the login screen for a result, and onActivityResult then
 * builds the list or closes the screen. Pull-to-refresh and load-more call refresh and
 * loadNextPage on the view model. onNetworkResponded ends both spinners and, on success, hands the
 * returned list to the adapter.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.XiangWenTipsAppearance;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityMyComplaintBinding;
import cn.com.elrotor.mobile.xiangwen.utils.MessageTypeUtil;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyComplaintActivity extends MvvmActivity<ActivityMyComplaintBinding, MyComplaintViewModel, BaseViewModel> {
    public MyComplaintRecyclerViewAdapter adapter = new MyComplaintRecyclerViewAdapter();
    /**
     * When true, onViewCreated demands a logged-in user before building the list; when false, the
     * login check is skipped.
     */
    public boolean needLogin = true;
    /**
     * Passed to loginForResult and matched in onActivityResult; the two uses must stay equal, or
     * the login result is never recognized.
     */
    public int loginRequestCode = 10081;

    @Override
    public MyComplaintViewModel createViewModel() {
        return new ViewModelProvider(this).get(MyComplaintViewModel.class);
    }

    @Override
    public void onViewCreated() {
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)) {
            viewDataBinding.backButton.setColorFilter(getColor(R.color.xhn_my_comment_icon));
        }

        // initViews runs only once login is confirmed, here or in onActivityResult, so the list
        // and its listeners stay unset while the login screen is open.
        if (needLogin && !SharedPreferencesTools.isLogin()) {
            MyToast.INSTANCE.show(ComposeBaseApplication.appContext, "您还未登录,请先登录");
            VocServiceLoader.load(ILoginService.class).loginForResult(this, loginRequestCode);
        } else {
            initViews();
        }
    }

    private void initViews() {
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);
        viewDataBinding.refreshLayout.setOnLoadMoreListener(this::loadMore);
        viewDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)) {
            viewDataBinding.refreshLayout.setPrimaryColors(getColor(R.color.xhn_my_comment_surface), getColor(R.color.xhn_my_comment_text_secondary));
        }
        // A pull-down refresh only calls viewModel.refresh; the data comes back through
        // onNetworkResponded.
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        // refreshData is the callback given to initTips, so whatever that tip view triggers reruns
        // viewModel.refresh.
        initTips(viewDataBinding.refreshLayout, this::refreshData, new boolean[]{false});

        viewDataBinding.backButton.setOnClickListener(view -> {
            finish();
        });
        // getStringExtra returns null when the intent carries no messageTagId, and that null is
        // passed on as is.
        MessageTypeUtil.handleMessageTag(getIntent().getStringExtra("messageTagId"));
    }

    private void refreshData() {
        viewModel.refresh();
    }

    private void loadMore(RefreshLayout layout) {
        viewModel.loadNextPage();
    }

    @Override
    public void onNetworkResponded(List<? extends BaseViewModel> vms, boolean success) {
        // Both the refresh and the load-more indicators are closed on every response, success or
        // not, since either one may be the request in flight; 0 means no delay.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore(0);
        if (success) {
            showSuccess();
            // On failure the adapter keeps its previous items. On success the whole returned list
            // replaces them; the cast is needed because setItems takes List<BaseViewModel>.
            adapter.setItems((List<BaseViewModel>) vms);
        }
    }

    @Override
    public int getNoDataResID() {
        return R.mipmap.tips_xiangwen_no_my_ts;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_complaint;
    }

    @Override
    public View getImmersedTopView() {
        return viewDataBinding.topBar;
    }

    @Override
    public String getFragmentTag() {
        return "MyComplaintActivity";
    }
    @Override
    public void onChanged(Object o) {
        // After the base handling, the dark theme is reapplied to the tip views on refreshLayout.
        super.onChanged(o);
        XiangWenTipsAppearance.applyDarkTheme(viewDataBinding.refreshLayout);
    }
    @Override
    public boolean isLightStatusBar() {
        return !XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode) {
            if (SharedPreferencesTools.isLogin()) {
                // 已登录
                initViews();
            } else {
                // 未登录则退出
                finish();
            }

        }
    }
}

/*
 * Shows the user's followed complaints as a list that can be pulled to refresh and scrolled to
 * load more. onViewCreated attaches the adapter and routes the refresh and load-more gestures to
 * the view model's refresh and loadNextPage; the retry tip and every onResume also call refresh.
 * Each load ends in onNetworkResponded, which stops both refresh-layout animations and, on
 * success, gives the adapter the whole list. In dark mode the back icon and refresh header are
 * recolored, and the tips theme is reapplied on each onChanged.
 */
package cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.XiangWenTipsAppearance;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityMyFollowedComplaintBinding;
import cn.com.elrotor.mobile.xiangwen.utils.MessageTypeUtil;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class MyFollowedComplaintActivity extends MvvmActivity<ActivityMyFollowedComplaintBinding, MyFollowedComplaintViewModel, BaseViewModel> {

    public MyFollowedComplaintRecyclerViewAdapter adapter = new MyFollowedComplaintRecyclerViewAdapter();

    @Override
    public String getFragmentTag() {
        return "MyFollowedComplaintActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_followed_complaint;
    }

    @Override
    public void onViewCreated() {
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);
        viewDataBinding.smartRefreshLayout.setOnLoadMoreListener(this::loadMore);
        viewDataBinding.smartRefreshLayout.setOnRefreshListener(this::refresh);
        // retry is handed over as the action for the tips shown inside the refresh layout; it
        // simply reloads through viewModel.refresh.
        initTips(viewDataBinding.smartRefreshLayout, this::retry, true);

        // 暗黑模式改观
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnApp)) {
            viewDataBinding.back.setColorFilter(getColor(R.color.xhn_my_comment_icon));
            viewDataBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this, null));
            viewDataBinding.smartRefreshLayout.setPrimaryColors(getColor(R.color.xhn_my_comment_surface), getColor(R.color.xhn_my_comment_text_secondary));
        }

        viewDataBinding.back.setOnClickListener(this::onBackClicked);
        // getStringExtra returns null when the intent has no messageTagId extra, and that null is
        // passed on unchanged.
        String messageTagId = getIntent().getStringExtra("messageTagId");
        MessageTypeUtil.handleMessageTagId(messageTagId);
    }

    @Override
    public boolean isLightStatusBar() {
        // Returns true only outside dark mode, the inverse of the check that picks the dark colors
        // in onViewCreated.
        return !XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnApp);
    }

    @Override
    public View getImmersedTopView() {
        return viewDataBinding.titleBar;
    }

    // 数据变化后重新应用刷新布局的外观
    @Override
    public void onChanged(Object o) {
        super.onChanged(o);
        XiangWenTipsAppearance.applyDarkTheme(viewDataBinding.smartRefreshLayout);
    }

    @Override
    public MyFollowedComplaintViewModel createViewModel() {
        return new ViewModelProvider(this).get(MyFollowedComplaintViewModel.class);
    }


    public final void refresh(RefreshLayout refreshlayout) {
        viewModel.refresh();
    }

    private void loadMore(RefreshLayout refreshlayout) {
        viewModel.loadNextPage();
    }

    public final void retry() {
        viewModel.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list each time the user comes back to this
        // screen.
        viewModel.refresh();
    }

    @Override
    public void onNetworkResponded(List<? extends BaseViewModel> items, boolean success) {
        // Both animations are ended whatever gesture started the request, since the response does
        // not say whether it came from refresh or loadNextPage; finishLoadMore(0) ends without
        // delay.
        this.viewDataBinding.smartRefreshLayout.finishRefresh();
        this.viewDataBinding.smartRefreshLayout.finishLoadMore(0);
        // A loaded page shows content and replaces the adapter's list with all pages so far. A
        // failed load leaves the current list as it is.
        if (success) {
            showSuccess();
            adapter.setItems((List<BaseViewModel>) items);
        }
    }

    @Override
    public int getNoDataResID() {
        return R.mipmap.tips_xiangwen_no_follow;
    }

    @QtDataInstrumented
    public final void onBackClicked(View view) {
        finish();
        ClickTracker.trackViewOnClick(view);
    }
}

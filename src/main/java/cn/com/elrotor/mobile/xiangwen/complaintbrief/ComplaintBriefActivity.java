/*
 * Shows a paged list of complaint summaries with pull-to-refresh and load-more, backed by
 * ComplaintBriefViewModel. Refresh, retry and load-more gestures all go to the view model's
 * refresh() or loadNextPage(). Results arrive through the onNetworkResponded override, which ends
 * both refresh animations and, when affectedEmpty is true, hands the list to the single adapter
 * attached in onViewCreated. Dark-mode checks recolor the back button, status bar and refresh
 * header. The complaint button opens the complaint type screen.
 */
package cn.com.elrotor.mobile.xiangwen.complaintbrief;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.XiangWenTipsAppearance;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityComplaintBriefBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ComplaintBriefActivity extends MvvmActivity<ActivityComplaintBriefBinding, ComplaintBriefViewModel, BaseViewModel> {
    /**
     * One adapter instance lives as long as the activity, so setItems in onNetworkResponded
     * changes the same adapter that onViewCreated attaches to the RecyclerView.
     */
    public ComplaintBriefRecyclerViewAdapter adapter = new ComplaintBriefRecyclerViewAdapter();

    @Override
    public boolean isLightStatusBar() {
        // Returns the inverse of dark mode, so dark status bar icons are requested only on the
        // light theme.
        boolean darkModeStatus = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        return !darkModeStatus;
    }

    @Override
    public String getFragmentTag() {
        return "ReporterActionActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_brief;
    }

    @Override
    public ComplaintBriefViewModel createViewModel() {
        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes, so paging state survives rotation.
        return new ViewModelProvider(this).get(ComplaintBriefViewModel.class);
    }

    @Override
    public View getImmersedTopView() {
        return viewDataBinding.headerLayout;
    }

    @Override
    public void onViewCreated() {
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);

        // The RefreshLayout argument is passed to onLoadMore but not used there; only loadNextPage
        // is called.
        viewDataBinding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        viewDataBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        // The retry callback for the tips view runs the same refresh() as a pull-down gesture.
        initTips(viewDataBinding.smartRefreshLayout, () -> onRefreshRequested(), true);

        boolean darkModeStatus2 = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        // Only in dark mode are the back icon tinted, the default header swapped for a
        // ClassicsHeader, and the header colors set to surface and secondary text; the light theme
        // keeps the layout's defaults.
        if (darkModeStatus2) {
            viewDataBinding.backButton.setColorFilter(getColor(R.color.xhn_my_comment_icon));
            viewDataBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this, null));
            viewDataBinding.smartRefreshLayout.setPrimaryColors(getColor(R.color.xhn_my_comment_surface), getColor(R.color.xhn_my_comment_text_secondary));
        }
        viewDataBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                // finish() does not return early, so the click is still tracked after the activity
                // is asked to close.
                finish();
                ClickTracker.trackViewOnClick(view);
            }
        });
        viewDataBinding.complaintButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ComplaintBriefActivity.this, XiangWenComplaintTypeActivity.class));
                ClickTracker.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onNetworkResponded(List<? extends BaseViewModel> items, boolean affectedEmpty) {
        // Both indicators are stopped whichever gesture started the request, so neither keeps
        // spinning; finishLoadMore(0) ends load-more with no delay.
        viewDataBinding.smartRefreshLayout.finishRefresh();
        viewDataBinding.smartRefreshLayout.finishLoadMore(0);
        // When affectedEmpty is false, the success state is not shown and the adapter keeps its
        // previous rows.
        if (affectedEmpty) {
            showSuccess();
            adapter.setItems((List<BaseViewModel>) items);
        }
    }

    @Override
    public void onChanged(Object o) {
        // Runs after super.onChanged, so the dark tips theme is applied on top of whatever the
        // base class did with the observed value.
        super.onChanged(o);
        XiangWenTipsAppearance.applyDarkTheme(viewDataBinding.smartRefreshLayout);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    private void onRefreshRequested() {
        viewModel.refresh();
    }
}

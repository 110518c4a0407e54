/*
 * Shows consumer-protection categories as tabs over a ViewPager. When the view model delivers a
 * non-empty list of RealmEntity, populateTabs builds one TextView tab per entity. A new
 * ConsumerProtectionRecyclerViewAdapter is then built on the support fragment manager from the
 * same list, so tabs and pages follow the same order. ViewPager1Delegate then links the pager and
 * the tab layout. A null or empty result leaves the screen unchanged. The back and complaint
 * buttons close the screen or open the complaint type screen.
 */
package cn.com.elrotor.mobile.xiangwen.consumerprotection;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmEntity;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityConsumerProtectionBinding;

import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.List;

public class ConsumerProtectionActivity extends MvvmActivity<ActivityConsumerProtectionBinding, ConsumerProtectionViewModel, RealmEntity> {

    public ConsumerProtectionRecyclerViewAdapter pagerAdapter;

    @Override
    public boolean isLightStatusBar() {
        boolean darkModeStatus = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        return !darkModeStatus;
    }

    @Override
    public String getFragmentTag() {
        return "XiangwenHomeFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumer_protection;
    }

    @Override
    public ConsumerProtectionViewModel createViewModel() {
        return new ViewModelProvider(this).get(ConsumerProtectionViewModel.class);
    }

    @Override
    public View getImmersedTopView() {
        return viewDataBinding.headerLayout;
    }

    @Override
    public void onViewCreated() {

        boolean darkModeStatus = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        if (darkModeStatus) {
            viewDataBinding.backButton.setColorFilter(getColor(R.color.xhn_my_comment_icon));
        }

        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewDataBinding.viewPager.setOffscreenPageLimit(5);

        viewDataBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                finish();
                ClickTracker.trackViewOnClick(view);
            }
        });
        viewDataBinding.complaintButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ConsumerProtectionActivity.this, XiangWenComplaintTypeActivity.class));
                ClickTracker.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onNetworkResponded(List<? extends RealmEntity> items, boolean affectedEmpty) {
        // A null or empty list does nothing, leaving any earlier tabs and adapter in place.
        if (items != null
                && items.size() > 0) {
            // Tabs are added and the adapter set before the delegate is installed, so the delegate
            // links a pager and tab layout that are already filled.
            populateTabs((List<RealmEntity>) items);
            // Each non-empty response builds a fresh adapter that replaces the previous one on the
            // pager.
            pagerAdapter = new ConsumerProtectionRecyclerViewAdapter(getSupportFragmentManager(), (List<RealmEntity>) items);
            viewDataBinding.viewPager.setAdapter(pagerAdapter);
            ViewPager1Delegate.Companion.install(viewDataBinding.viewPager, viewDataBinding.tabLayout, null);
        }

    }

    public final void populateTabs(List<RealmEntity> items) {
        if (items.size() > 0) {
            // Clearing first makes a repeated response replace the old tabs instead of appending
            // to them.
            viewDataBinding.tabLayout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                RealmEntity forum = items.get(i);
                // Inflated without a parent, so the layout's root must be a TextView or the cast
                // fails.
                TextView view = (TextView) View.inflate(mContext, R.layout.item_xw_tablayout_view, null);
                view.setText(forum.getName());
                viewDataBinding.tabLayout.addView(view);
                // Only the first tab gets the x13 left margin; the cast relies on addView having
                // given the tab FrameLayout.LayoutParams.
                if (i == 0) {
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) view.getLayoutParams();
                    layoutParam.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.x13), 0, 0, 0);
                    view.setLayoutParams(layoutParam);
                }
            }
        }
    }
}

/*
 * Shows one activity entry in search results from an ActivityViewModel bound to
 * search_activity_view. A tap on the root opens the model's url through the link service, the more
 * button posts a JumpToActivityEvent on the RxBus, and the model's status code picks which status
 * image is shown.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchActivityViewBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class ActivityView extends BaseCustomView<SearchActivityViewBinding, ActivityViewModel> {
    @Override
    public void onRootClick(View view) {
        SPIInstance.linkService.openLink(ComposeBaseApplication.appContext, viewModel.url);
    }

    public ActivityView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_activity_view;
    }

    @Override
    public void setDataToView(ActivityViewModel activityViewModel) {
        dataBinding.setViewModel(activityViewModel);
        dataBinding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                RxBus.getInstance().post(new JumpToActivityEvent(0));
                // The analytics tracker records the click after the event has been posted.
                ClickTracker.trackViewOnClick(view);
            }
        });

        // Status 1 shows the ongoing image, and every other value, 0 or any unknown code, shows
        // the stopped image.
        dataBinding.statusImage.setImageResource(activityViewModel.status==1?R.mipmap.activity_ongoing: R.mipmap.activity_stopped);
    }

    public ActivityView(Context context, boolean isPriority) {
        super(context, isPriority);
    }
}

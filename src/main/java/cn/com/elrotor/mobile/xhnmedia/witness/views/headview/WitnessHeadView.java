/*
 * Header with two tabs that switch the witness list ordering. `selectedTab` holds 0 or 1. A click
 * on the inactive tab flips that value, swaps the dark and grey text colours, and posts a
 * `WitnessOrderRefreshEvent` with the new index on the RxBus. It then locks both tabs against
 * repeat clicks for 3000 ms. A click on the tab already selected only records the click.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.views.headview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.rxbusevent.WitnessOrderRefreshEvent;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.databinding.ItemWitnessHeadViewBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@SuppressLint("ViewConstructor")
public class WitnessHeadView extends BaseCustomView<ItemWitnessHeadViewBinding, WitnessHeadViewModel> {

    /**
     * Starts at 0, so the first tab is treated as selected until the user switches.
     */
    public int selectedTab = 0;

    public WitnessHeadView(Context context) {
        super(context, false);
    }

    @QtDataInstrumented
    public final void onFirstTabClick(View view) {
        // Only a switch from tab 1 does anything. For example, with `selectedTab` 1, a tap here
        // sets it to 0 and posts event 0; a second tap finds 0 and only tracks.
        if (selectedTab == 1) {
            selectedTab = 0;
            //设置选项卡的文字颜色
            dataBinding.firstTab.setTextColor(Color.parseColor("#191F24"));//黑色
            dataBinding.secondTab.setTextColor(Color.parseColor("#9EA4A9"));//灰色
            RxBus.getInstance().post(new WitnessOrderRefreshEvent(0));
            // Both tabs are locked, not just the clicked one, so the other tab cannot trigger a
            // second refresh while the first is in flight.
            CommonTools.preventRepeatedClick(dataBinding.firstTab, 3000);
            CommonTools.preventRepeatedClick(dataBinding.secondTab, 3000);
        }
        ClickTracker.trackViewOnClick(view);
    }

    @QtDataInstrumented
    public final void onSecondTabClick(View view) {
        // Mirror of the first tab: only a switch from tab 0 posts event 1.
        if (selectedTab == 0) {
            selectedTab = 1;
            dataBinding.secondTab.setTextColor(Color.parseColor("#191F24"));
            dataBinding.firstTab.setTextColor(Color.parseColor("#9EA4A9"));
            RxBus.getInstance().post(new WitnessOrderRefreshEvent(1));
            CommonTools.preventRepeatedClick(dataBinding.firstTab, 3000);
            CommonTools.preventRepeatedClick(dataBinding.secondTab, 3000);
        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_witness_head_view;
    }

    @Override
    public void setDataToView(WitnessHeadViewModel model) {
        // The click handlers are attached each time a model is bound, replacing any earlier
        // listeners.
        dataBinding.v(model);
        dataBinding.firstTab.setOnClickListener(this::onFirstTabClick);
        dataBinding.secondTab.setOnClickListener(this::onSecondTabClick);
    }
}

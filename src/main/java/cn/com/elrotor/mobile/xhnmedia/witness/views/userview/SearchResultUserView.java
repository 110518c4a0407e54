/*
 * List row for a user in witness search results. Binding a model also makes the whole row
 * clickable. A tap opens the personal home page activity for that model's `uid`, with a fixed
 * title and the personal layout shown, and then records the click.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.views.userview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.databinding.ListItemWitnessSearchResultUserBinding;
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity;
import cn.com.elrotor.mobile.xhnmedia.witness.views.videoview.WitnessVideoViewModel;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@SuppressLint("ViewConstructor")
public class SearchResultUserView extends BaseCustomView<ListItemWitnessSearchResultUserBinding, WitnessVideoViewModel> implements View.OnClickListener {

    public SearchResultUserView(Context context, boolean useDataBinding) {
        super(context, useDataBinding);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        Intent subListPersonalDetailIntent = new Intent(getContext(), WitnessPersonalHomePageActivity.class);
        subListPersonalDetailIntent.putExtra("title", "个人作品集");
        // Reads `viewModel` rather than the bound model argument, so it depends on the base class
        // keeping the current model in that field.
        subListPersonalDetailIntent.putExtra("uid", viewModel.uid);
        subListPersonalDetailIntent.putExtra("isShowPersonalLayout",true);
        // Started from the view's own context, so that context must be able to launch activities.
        getContext().startActivity(subListPersonalDetailIntent);
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.list_item_witness_search_result_user;
    }

    @Override
    public void setDataToView(WitnessVideoViewModel model) {
        dataBinding.v(model);
        // Row taps go to `onClick` above, which is why `onRootClick` is left empty.
        dataBinding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onRootClick(View v) {

    }

    /**
     * Accepts a `type` argument but does nothing with it; it builds the same view as the
     * two-argument constructor.
     */
    public SearchResultUserView(Context context, boolean useDataBinding, int type) {
        super(context, useDataBinding);
    }
}

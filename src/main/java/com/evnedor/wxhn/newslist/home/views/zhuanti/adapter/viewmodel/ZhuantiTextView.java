/*
 * A clickable text row that inflates sub_item_text_layout and shows the bound view model's title.
 * On a tap it opens that model's router target through IntentUtil.jumpByRouter and then reports
 * the click to ClickTracker. Navigation is driven by a listener on the binding's root set in
 * setDataToView, not by onRootClick.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.SubItemTextLayoutBinding;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class ZhuantiTextView extends BaseCustomView<SubItemTextLayoutBinding, ZhuantiTextViewModel> {

    public ZhuantiTextView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.sub_item_text_layout;
    }

    public ZhuantiTextView(Context context, boolean isTransparent) {
        super(context, isTransparent);
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(ZhuantiTextViewModel viewModel) {
        // A new listener replaces the previous one on every bind, so a recycled row navigates for
        // its current item.
        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                // uses the view model bound at click time, not the one passed in here
                IntentUtil.jumpByRouter(view.getContext(), ZhuantiTextView.this.viewModel.router);
                ClickTracker.trackViewOnClick(view);
            }
        });
        // The title is read from the argument once, so the text changes only when the row is bound
        // again.
        dataBinding.titleView.setText(viewModel.title);
    }

    public ZhuantiTextView(Context context, boolean isTransparent, int i) {
        super(context, isTransparent);
    }

}

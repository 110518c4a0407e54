/*
 * Shows the view model's items in a MarqueeView inside a news list. setDataToView starts the
 * marquee with those items and registers a listener that opens the tapped item's router through
 * IntentUtil. Taps on the row itself do nothing.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.router.IntentUtil;
import cn.com.elrotor.mobile.base.widget.marqueeview.MarqueeView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.ItemGcdtBinding;

@SuppressLint("ViewConstructor")
public class GcdtView extends BaseNewsListItemView<ItemGcdtBinding, GcdtViewModel> {
    public GcdtView(Context context, boolean hasFoot) {
        super(context, hasFoot);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_gcdt;
    }

    @Override
    public void setDataToView(GcdtViewModel viewModel) {
        getDataBinding().marqueeView.startWithList(viewModel.items);
        getDataBinding().marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The marquee's position indexes the same items list passed to startWithList, so
                // the two must stay in step.
                IntentUtil.startIntent(textView.getContext(), getViewModel().items.get(position).router);
            }
        });
    }

    @Override
    public void onRootClick(View view) {

    }
}

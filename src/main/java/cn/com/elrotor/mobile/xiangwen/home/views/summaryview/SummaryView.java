/*
 * Custom view that inflates the summary_view layout and shows a SummaryViewModel by handing it to
 * the layout's data binding.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.summaryview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.databinding.SummaryViewBinding;

public class SummaryView extends BaseCustomView<SummaryViewBinding, SummaryViewModel> {

    public SummaryView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.summary_view;
    }

    @Override
    public void setDataToView(SummaryViewModel data) {
        // Setting the binding's viewModel is all the binding step does; the layout expressions
        // read the model's fields from there.
        dataBinding.setViewModel(data);
    }

    @Override
    public void onRootClick(View rootView) {

    }

    public SummaryView(Context context, int flag) {
        super(context);
    }
}

/*
 * Row view for one complaint summary. It inflates complaint_brief_view and hands its view model to
 * data binding for display. A tap on the row opens XiangWenDetailActivity with the item's id,
 * type, url and title, and with is_complaint set to false.
 */
package cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.databinding.ComplaintBriefViewBinding;
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity;

/**
 * 投诉业务
 */
public class ComplaintBriefRecyclerViewItemView extends BaseCustomView<ComplaintBriefViewBinding, ComplaintBriefRecyclerViewItemViewModel> {
    public ComplaintBriefRecyclerViewItemView(Context context) {
        super(context);
    }

    public ComplaintBriefRecyclerViewItemView(Context context, int i) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.complaint_brief_view;
    }

    @Override
    public void setDataToView(ComplaintBriefRecyclerViewItemViewModel viewModel) {
        // Setting the binding variable lets the layout's expressions read the item's fields
        // directly.
        dataBinding.setViewModel(viewModel);
    }

    @Override
    public void onRootClick(View view) {
        {
            // Reads the viewModel field rather than an argument and starts the detail screen from
            // the clicked view's context; the extra keys must match the ones the detail screen
            // reads.
            Intent intent = new Intent(view.getContext(), XiangWenDetailActivity.class);
            intent.putExtra("id", viewModel.id);
            intent.putExtra("type", viewModel.type);
            intent.putExtra("url", viewModel.url);
            intent.putExtra("title", viewModel.title);
            // Rows opened from this list always pass false here.
            intent.putExtra("is_complaint", false);
            view.getContext().startActivity(intent);
        }
    }
}

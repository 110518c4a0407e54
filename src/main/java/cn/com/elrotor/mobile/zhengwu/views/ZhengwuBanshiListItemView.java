/*
 * Renders a list item that holds a grid whose adapter comes from the view model. A general adapter
 * wins when present and leaves the layout's own grid settings in place. Otherwise a services
 * adapter is used, and for it the title row is hidden and the grid is set to three columns. If the
 * view model holds neither adapter, the grid is left unchanged.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengBanshiListItemBinding;

@SuppressLint("ViewConstructor")
public class ZhengwuBanshiListItemView extends BaseNewsListItemView<WenzhengBanshiListItemBinding, ZhengWuBanShiListItemViewMode> {
    public ZhengwuBanshiListItemView(Context context, boolean isShowUnifyLayout) {
        super(context, isShowUnifyLayout);
    }

    @Override
    public void onRootClick(View v) {
       // Hands the clicked view to jump from the base class.
       jump(v);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.wenzheng_banshi_list_item;
    }

    @Override
    public void setDataToView(ZhengWuBanShiListItemViewMode viewModel){
        getDataBinding().setViewModel(viewModel);

        // Checks getAdapter first, so getServicesGridAdapter is used only when getAdapter returns
        // null.
        if (viewModel.getAdapter()!=null){
            getDataBinding().gridView.setAdapter(viewModel.getAdapter());
        } else if (viewModel.getServicesGridAdapter()!=null){
            getDataBinding().titleView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDataBinding().gridView.setNumColumns(3);
            getDataBinding().gridView.setAdapter(viewModel.getServicesGridAdapter());
        }
    }

}

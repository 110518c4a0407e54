/*
 * Renders an announcement-list item that holds a nested RecyclerView. Each time data is bound, the
 * inner list gets a new LinearLayoutManager and the news adapter held by the view model, so the
 * inner rows come entirely from that adapter.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengGonggaoListItemBinding;

@SuppressLint("ViewConstructor")
public class ZhengwuGonggaoListItemView extends BaseNewsListItemView<WenzhengGonggaoListItemBinding, ZhengwuGonggao_list_itemViewModel> {

    private Context context;

    public ZhengwuGonggaoListItemView(Context context, boolean isShowUnifyLayout) {
        super(context, isShowUnifyLayout);

        this.context = context;


    }

    @Override
    public void onRootClick(View v) {
        jump(v);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.wenzheng_gonggao_list_item;
    }

    @Override
    public void setDataToView(ZhengwuGonggao_list_itemViewModel viewModel){
        getDataBinding().setViewModel(viewModel);
        // A RecyclerView lays out no rows without a layout manager, and LinearLayoutManager stacks
        // them vertically by default.
        getDataBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is taken from the view model each time, so a rebound item shows the new
        // model's list.
        getDataBinding().recyclerView.setAdapter(viewModel.getRvAdapter());
        getDataBinding().recyclerView.setFocusableInTouchMode(false);
        getDataBinding().recyclerView.requestFocus();
    }
}

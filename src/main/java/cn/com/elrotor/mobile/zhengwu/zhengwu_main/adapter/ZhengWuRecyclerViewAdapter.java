/*
 * Shows one ZWItemView per question in a RecyclerView and binds each row to the ZWItemViewModel at
 * its position through BaseViewHolder.bind.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemView;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;

import java.util.List;

/**
 * 问政列表的适配器: one ZWItemView row per question.
 */

public class ZhengWuRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<ZWItemViewModel> items;

    public ZhengWuRecyclerViewAdapter(List<ZWItemViewModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Each row view takes isShouCang from the first item, not from the item it will show.
        // Holders are requested only while the count is above zero, so that first item exists.
        ZWItemView view = new ZWItemView(parent.getContext(), items.get(0).isShouCang);
        view.setLayoutParams(layoutParams);
        return new BaseViewHolder(view);
    }
}

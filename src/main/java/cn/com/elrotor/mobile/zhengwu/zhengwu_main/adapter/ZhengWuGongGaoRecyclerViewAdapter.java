/*
 * Shows one ZhengwuGonggaoListItemView per announcement section in a RecyclerView. The list passed
 * in is kept by reference rather than copied, so later changes to it appear only after the adapter
 * is notified.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.zhengwu.views.ZhengwuGonggaoListItemView;
import cn.com.elrotor.mobile.zhengwu.views.ZhengwuGonggao_list_itemViewModel;

import java.util.List;

/**
 * 公示公告列表的适配器: one ZhengwuGonggaoListItemView row (a title over its news list) per section.
 */

public class ZhengWuGongGaoRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<ZhengwuGonggao_list_itemViewModel> items;

    public ZhengWuGongGaoRecyclerViewAdapter(List<ZhengwuGonggao_list_itemViewModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Every row is built with the first item's isShouCang flag, not the flag of the row it
        // will show. RecyclerView asks for holders only while getItemCount is above zero, so item
        // 0 exists here.
        ZhengwuGonggaoListItemView view = new ZhengwuGonggaoListItemView(parent.getContext(), items.get(0).isShouCang);
        view.setLayoutParams(layoutParams);
        return new BaseViewHolder(view);
    }
}

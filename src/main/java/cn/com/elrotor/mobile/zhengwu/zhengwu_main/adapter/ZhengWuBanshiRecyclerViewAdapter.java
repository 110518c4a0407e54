/*
 * Shows government service items in a RecyclerView. Each row is a ZhengwuBanshiListItemView that
 * fills the width and wraps its content height. Rows are bound through BaseViewHolder.bind with
 * the model at their position.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuBanShiListItemViewMode;
import cn.com.elrotor.mobile.zhengwu.views.ZhengwuBanshiListItemView;

import java.util.List;

/**
 * 政务办事列表的适配器
 */

public class ZhengWuBanshiRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<ZhengWuBanShiListItemViewMode> items;

    public ZhengWuBanshiRecyclerViewAdapter(List<ZhengWuBanShiListItemViewMode> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives a count of 0, so the list simply shows no rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (items != null && items.size() > 0) {
            // Only the first item's isShouCang is read. Every row view built by this adapter uses
            // that one value.
            boolean isShouCang=items.get(0).isShouCang;
           ZhengwuBanshiListItemView view =new ZhengwuBanshiListItemView(parent.getContext(), isShouCang);
            view.setLayoutParams(layoutParams);
            return new BaseViewHolder(view);
        } else {
            // This branch is reached with a null or empty list, where getItemCount is 0, so no
            // holder is requested.
            return null;
        }
    }
}

/*
 * Feeds a RecyclerView with ZhuantiTextView rows, one per view model in items. updateItems swaps
 * in new data and calls notifyDataSetChanged so every row is redrawn. onCreateViewHolder builds a
 * full-width, wrap-height ZhuantiTextView whose transparency flag comes from the first item, and
 * onBindViewHolder hands the item at each position to the holder's bind.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;

import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextView;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTiTextViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<ZhuantiTextViewModel> items;

    public ZhuanTiTextViewAdapter(List<ZhuantiTextViewModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (null == items || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }


    public void updateItems(List<ZhuantiTextViewModel> items) {
        // When no list is held yet, the given list is adopted by reference; otherwise its elements
        // are copied into a fresh ArrayList, so later changes to the caller's list do not reach
        // the adapter.
        if (this.items == null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ZhuantiTextView itemView = null;
        if (null != items && items.size() > 0) {
            // Every row shares the first item's isShouCang flag, since viewType is not consulted.
            boolean isShouCang = items.get(0).isShouCang;
            itemView = new ZhuantiTextView(parent.getContext(), isShouCang, 0);
            itemView.setLayoutParams(params);

            return new BaseViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }
}

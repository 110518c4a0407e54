/*
 * Adapter that renders a list of BaseViewModel entries as complaint rows. Each
 * ComplaintBriefRecyclerViewItemViewModel gets a ComplaintBriefRecyclerViewItemView inside a
 * BaseViewHolder, which binds the entry on display. setItems replaces the whole list and redraws
 * every row.
 */
package cn.com.elrotor.mobile.xiangwen.complaintbrief;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview.ComplaintBriefRecyclerViewItemView;
import cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview.ComplaintBriefRecyclerViewItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class ComplaintBriefRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int VIEW_TYPE_ITEM = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // Only item view models map to VIEW_TYPE_ITEM; any other entry yields -1, which
        // onCreateViewHolder has no case for.
        if (items.get(position) instanceof ComplaintBriefRecyclerViewItemViewModel) {
            return VIEW_TYPE_ITEM;
        }
        return -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new BaseViewHolder(new ComplaintBriefRecyclerViewItemView(parent.getContext(), 0));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is skipped for a null list, a position past the end, or a null holder.
        if (items != null && position < items.size() && holder != null) {
            holder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public void setItems(List<BaseViewModel> items) {
        // The caller's list reference is kept, so later changes to that list show only after
        // another notify call; notifyDataSetChanged rebinds every row without item animations.
        this.items = items;
        notifyDataSetChanged();
    }
}

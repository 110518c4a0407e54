/*
 * RecyclerView adapter for the user's complaint list. ComplaintViewModel items get view type 1 and
 * a new ComplaintView row each, and rows are filled by BaseViewHolder.bind with the item at that
 * position.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintView;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyComplaintRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int VIEW_TYPE_COMPLAINT = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so no rows are requested.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof ComplaintViewModel) {
            return VIEW_TYPE_COMPLAINT;
        } else {
            return -1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_COMPLAINT) {
            return new BaseViewHolder(new ComplaintView(parent.getContext()));
        } else {
            return null;
        }
    }

    public void setItems(List<BaseViewModel> items) {
        // Keeps a reference to the caller's list rather than a copy, then notifyDataSetChanged
        // redraws all rows from it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding only happens when the list exists, the position is inside it and a holder was
        // created.
        if (items != null && position < items.size() && holder != null) {
            holder.bind(items.get(position));
        }
    }
}

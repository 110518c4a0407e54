/*
 * Renders a list of view models, creating a ComplaintView holder for each ComplaintViewModel;
 * setItems swaps in a new list and redraws every row.
 */
package cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintView;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyFollowedComplaintRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int VIEW_TYPE_COMPLAINT = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_COMPLAINT) {
            return new BaseViewHolder(new ComplaintView(parent.getContext()));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is skipped when the list is null, the position is beyond its end, or no holder
        // was created, so a shrunken list does not throw here.
        if (items != null && position < items.size() && holder != null) {
            holder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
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

    /**
     * The given list is kept by reference, not copied, and notifyDataSetChanged rebinds all rows
     * because no per-item diff is computed.
     */
    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
}

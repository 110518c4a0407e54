/*
 * Adapter that shows a list of BaseViewModel items, mapping each SYSMessageViewModel to a
 * SYSMessageIView row wrapped in a BaseViewHolder. The activity swaps in the whole list through
 * setItems, and onBindViewHolder passes each item to the holder's bind method.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageIView;
import cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表adapter
 */
public class SYSMessageListRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<BaseViewModel> items = new ArrayList<>();

    public final static int VIEW_TYPE_SYS_MESSAGE = 1;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so after setItems(null) the list shows zero rows.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseViewModel item = items.get(position);
        if (item instanceof SYSMessageViewModel) {
            return VIEW_TYPE_SYS_MESSAGE;
        }
        // An item of any other type gets -1, which onCreateViewHolder does not map to a row view.
        return -1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SYS_MESSAGE) {
            return new BaseViewHolder(new SYSMessageIView(parent.getContext()));
        }
        return null;
    }

    /**
     * Keeps the caller's list object itself and redraws every row, so later edits to that list
     * appear only after another notify call.
     */
    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Skips binding when the position is past the end of the list or the holder is missing.
        if (items != null && position < items.size() && holder != null) {
            holder.bind(items.get(position));
        }
    }
}

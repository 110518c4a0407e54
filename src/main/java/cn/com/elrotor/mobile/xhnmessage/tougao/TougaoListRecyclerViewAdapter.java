/*
 * Adapter for the Tougao list: it keeps a list of BaseViewModel items, turns each TougaoViewModel
 * into a TougaoIView row inside a BaseViewHolder, and lets the holder bind the item. The activity
 * replaces the whole list through setItems after each response.
 */
package cn.com.elrotor.mobile.xhnmessage.tougao;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoIView;
import cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投稿列表adapter
 */
public class TougaoListRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<BaseViewModel> items = new ArrayList<>();

    public final static int VIEW_TYPE_TOUGAO = 1;

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of reading a
        // missing list.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        BaseViewModel item = items.get(position);
        if (item instanceof TougaoViewModel) {
            return VIEW_TYPE_TOUGAO;
        }
        // Items that are not TougaoViewModel get -1, for which onCreateViewHolder makes no row
        // view.
        return -1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         if (viewType == VIEW_TYPE_TOUGAO) {
            return new BaseViewHolder(new TougaoIView(parent.getContext()));
        }
        return null;
    }


    /**
     * Stores the given list object directly and redraws all rows; edits made to it afterwards need
     * another notify call to show.
     */
    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is skipped when the position is past the list's end or the holder is null.
        if (items != null && position < items.size() && holder != null) {
            holder.bind(items.get(position));
        }
    }
 }

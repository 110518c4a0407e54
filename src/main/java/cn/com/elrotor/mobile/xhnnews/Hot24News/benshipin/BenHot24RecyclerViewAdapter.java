/*
 * Feeds BenHot24ItemView rows to a RecyclerView from a list of BaseViewModel. setItems replaces
 * the list reference and redraws every row, and each holder's bind receives the item at its
 * position. Every position reports view type -1, so all rows share one holder type.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemView;

import java.util.ArrayList;
import java.util.List;

public class BenHot24RecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // viewType is not read. Every row gets the same item view class, built with 0 as its second
      // argument.
      BenHot24ItemView view =   new BenHot24ItemView(parent.getContext(), 0);
        view.setLayoutParams(layoutParams);
        return new BaseViewHolder(view);
    }

    public void setItems(List<BaseViewModel> items) {
        // The caller's list is stored as the same reference, so later changes to it appear after
        // the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A null list, a position past the end, or a null holder leaves the row unbound instead of
        // throwing.
        if (items != null && position < items.size() && holder != null) {
            holder.bind(items.get(position));
        }
    }
}

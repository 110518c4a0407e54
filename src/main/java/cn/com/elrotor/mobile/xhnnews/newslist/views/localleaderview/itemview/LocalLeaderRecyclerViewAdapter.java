/*
 * Turns a list of view models into rows of the nested list. getItemViewType maps each
 * LocalLeaderItemViewModel to one view type, onCreateViewHolder builds a LocalLeaderItemView for
 * that type, and onBindViewHolder hands the model at the position to the holder. The list
 * reference is shared with the caller, and setItems swaps it without notifying RecyclerView, so
 * the caller must signal any change itself.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.itemview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;

import java.util.List;

public class LocalLeaderRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<BaseViewModel> items;

    /**
     * The only view type this adapter creates holders for; any other model maps to -1.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    public LocalLeaderRecyclerViewAdapter(List<BaseViewModel> items) {
        this.items = items;
    }

    public void setItems(List<BaseViewModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so RecyclerView does not call the position-based
        // methods below in that case.
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof LocalLeaderItemViewModel)
            return VIEW_TYPE_ITEM;
        return -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position is checked against the current list, so a list that was swapped or
        // shortened through setItems is not read out of range; the holder then keeps its previous
        // content.
        if (items != null && position < items.size()) {
            holder.bind(items.get(position));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows fill the parent's width and size to their own content height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (items != null && items.size() > 0) {
            if (viewType == VIEW_TYPE_ITEM) {
                LocalLeaderItemView customItemView = new LocalLeaderItemView(parent.getContext(), false);
                customItemView.setLayoutParams(lp);
                return new BaseViewHolder(customItemView);
            }
        }
        return null;
    }

}

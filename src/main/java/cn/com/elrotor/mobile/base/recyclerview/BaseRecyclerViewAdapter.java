package cn.com.elrotor.mobile.base.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.mobile.base.customview.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of item views ({@link IView}s in {@link BaseViewHolder}s) over a list of models: it keeps
 * the holders it made, so the page can pass its resume, pause and destroy on to the views.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<BaseComposableModel> mItems = new ArrayList<>();
    protected final List<BaseViewHolder> viewHolders = new ArrayList<>();

    public void setItems(List<BaseComposableModel> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void onResume() {
        for (BaseViewHolder holder : viewHolders) {
            if (holder.itemView instanceof IView) {
                ((IView<?>) holder.itemView).onResume();
            }
        }
    }

    public void onPause() {
        for (BaseViewHolder holder : viewHolders) {
            if (holder.itemView instanceof IView) {
                ((IView<?>) holder.itemView).onPause();
            }
        }
    }

    public void onDestroy() {
        for (BaseViewHolder holder : viewHolders) {
            if (holder.itemView instanceof IView) {
                ((IView<?>) holder.itemView).onDestroy();
            }
        }
        viewHolders.clear();
    }
}

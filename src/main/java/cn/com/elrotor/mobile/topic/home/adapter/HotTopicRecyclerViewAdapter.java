/*
 * Backs the horizontal hot-topic strip. Each row is a HotTopicView wrapped in a BaseViewHolder and
 * bound to the item at its position. setItems keeps the given list reference and refreshes the
 * whole strip.
 */
package cn.com.elrotor.mobile.topic.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.topic.home.views.hottopic.HotTopicView;

import java.util.List;

public class HotTopicRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<BaseViewModel> items;

    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the fragment's carousel skips its ticks until data
        // arrives.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new HotTopicView(parent.getContext(), parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions exist only when getItemCount is above zero, so items is non-null here.
        holder.bind(items.get(position));
    }
}

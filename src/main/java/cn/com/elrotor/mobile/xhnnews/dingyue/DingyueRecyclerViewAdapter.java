/*
 * Feeds an optional header model and then the list's models into TitleGridView rows, all of one
 * view type. The mapping from position to model lives in modelAt and must agree with getItemCount,
 * which adds one row for the header.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.TitleGridView;

/**
 * The channel editor's groups below "我的频道": one TitleGridView a group, whose grid taps go to the
 * given listener. headerModel, when given, is shown first.
 */
public class DingyueRecyclerViewAdapter extends RecyclerView.Adapter<DingyueRecyclerViewAdapter.Holder> {
    public final List<BaseViewModel> list;
    public final BaseViewModel headerModel;
    public final AdapterView.OnItemClickListener itemClickListener;

    public DingyueRecyclerViewAdapter(List<BaseViewModel> list, BaseViewModel headerModel,
                                      AdapterView.OnItemClickListener itemClickListener) {
        this.list = list;
        this.headerModel = headerModel;
        this.itemClickListener = itemClickListener;
    }

    /**
     * With a header every list index shifts by one: for a header and a three-item list, position 0
     * is the header and position 2 is list.get(1).
     */
    private BaseViewModel modelAt(int position) {
        if (headerModel != null) {
            return position == 0 ? headerModel : list.get(position - 1);
        }
        return list.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TitleGridView view = new TitleGridView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set once at creation, so a recycled holder keeps the same listener and binding only
        // swaps the data.
        view.setGridItemClickListener(itemClickListener);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.view.setData(modelAt(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, leaving just the header row when there is one; with
        // neither, the count is 0.
        return (list == null ? 0 : list.size()) + (headerModel != null ? 1 : 0);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TitleGridView view;

        public Holder(TitleGridView view) {
            super(view);
            this.view = view;
        }
    }
}

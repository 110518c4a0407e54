/*
 * RecyclerView adapter that shows BaseViewModel items as CityTypeView rows and hands each item to
 * its holder's bind. Only CityTypeViewModel items get a view type that onCreateViewHolder can
 * build, so callers should pass lists made of those.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeView;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel;

import java.util.ArrayList;
import java.util.List;

public class XiangWenCityTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final static int TYPE_CITY = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list, which setItems(null) can leave, counts as empty.
        if (null != items && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof CityTypeViewModel) {
            return TYPE_CITY;
        }
        // Any other model maps to -1, and onCreateViewHolder builds nothing for that type.
        return -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CITY) {
            return new BaseViewHolder(new CityTypeView(parent.getContext()));
        }
        return null;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row; later changes to
     * that list show only after another notify.
     */
    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Skips binding when the list has been replaced by a shorter or null one.
        if (null != items && position < items.size() && holder != null) {
            holder.bind(items.get(position));
        }
    }
}

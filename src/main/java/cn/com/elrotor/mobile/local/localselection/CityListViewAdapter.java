/*
 * Shows a list of BaseViewModel items, each bound to a CityView built in code at full width and
 * wrap-content height. Every view gets the same IActionListener, so taps reach the owner, here the
 * city popup. The adapter keeps the caller's list reference, so changes to that list show after
 * notifyDataSetChanged.
 */
package cn.com.elrotor.mobile.local.localselection;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.local.localselection.views.CityView;

import java.util.ArrayList;

public class CityListViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private IActionListener actionListener;
    private ArrayList<BaseViewModel> viewModels;

    public CityListViewAdapter(ArrayList<BaseViewModel> viewModels, IActionListener actionListener) {
        this.viewModels = viewModels;
        this.notifyDataSetChanged();
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(viewModels.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (viewModels != null && viewModels.size() > 0) {
            return viewModels.size();
        } else {
            return 0;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CityView cityView = new CityView(viewGroup.getContext());
        cityView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        cityView.setActionListener(actionListener);
        return new BaseViewHolder(cityView);
    }
}

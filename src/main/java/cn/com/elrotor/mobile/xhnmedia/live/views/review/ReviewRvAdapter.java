/*
 * Supplies a RecyclerView in which only WitnessVideoViewModel items get a holder, built around a
 * LiveReviewHeadView. A null or empty list gives a count of zero. setItems swaps the list
 * reference and notifies the view. Binding hands each view model to the holder's bind.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.review;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmedia.witness.views.videoview.WitnessVideoViewModel;

import java.util.List;

/**
 * @Description 直播点播列表
 */
public class ReviewRvAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int VIEW_TYPE_VIDEO = 1;
    public List<BaseViewModel> items;

    public ReviewRvAdapter(List<BaseViewModel> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both yield zero, so the other methods are not reached with no data.
        if (items == null || items.size() <= 0){
            return 0;
        }else{
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof WitnessVideoViewModel){
            return VIEW_TYPE_VIDEO;
        }else {
            // Every view model other than WitnessVideoViewModel maps to -1, and onCreateViewHolder
            // returns null for that type.
            return -1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (items == null || items.size() <= 0){
            return null;
        }else{
            if (viewType == VIEW_TYPE_VIDEO){
                LiveReviewHeadView liveReviewHeadView = new LiveReviewHeadView(parent.getContext());
                return new BaseViewHolder<WitnessVideoViewModel>(liveReviewHeadView);
            }
            return null;
        }
    }

    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        // The whole list is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Skips binding when the list is null or the position is past its end.
        if (items != null && position < items.size()){
            holder.bind(items.get(position));
        }
    }
}

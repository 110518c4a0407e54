/*
 * Shows followed items in a RecyclerView. Each row is a MyWenZhengFollowView that fills the width
 * and wraps its content height. Rows are bound through BaseViewHolder.bind with the model at their
 * position.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.zhengwu.views.MyWenZhengFollowView;
import cn.com.elrotor.mobile.zhengwu.views.MyWenZhengFollowViewModel;

import java.util.List;

/**
 * 问政列表的适配器
 */

public class MyFollowWenZhengRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<MyWenZhengFollowViewModel> items;

    public MyFollowWenZhengRecyclerViewAdapter(List<MyWenZhengFollowViewModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (items != null && items.size() > 0) {
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (items != null && items.size() > 0) {
            // The flag is read from the first item only. Every row view created therefore gets
            // that item's isShouCang value, whatever the later items hold.
            boolean isShouCang=items.get(0).isShouCang;
            MyWenZhengFollowView view =new MyWenZhengFollowView(parent.getContext(), isShouCang);
            view.setLayoutParams(layoutParams);
            return new BaseViewHolder(view);
        } else {
            // This branch is reached with a null or empty list, where getItemCount is 0, so
            // RecyclerView has no position to request a holder for.
            return null;
        }
    }
}

package cn.com.elrotor.mobile.base.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.IView;

/** Holds one item view of a list; {@link #bind} shows a model in it. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public void bind(Object data) {
        if (itemView instanceof IView) {
            ((IView<Object>) itemView).setData(data);
        }
    }
}

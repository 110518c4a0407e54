/*
 * RecyclerView adapter for a list of BaseViewModel items. Each BenKeRecItem is drawn with a
 * BenKeSearchItemView, and any other item gets a holder with no view. setItems replaces the whole
 * list. getItemViewType, getItemCount and onBindViewHolder all read the same viewModels field.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem
import cn.com.elrotor.mobile.xhnsearch.benshipin.views.BenKeSearchItemView

class BenKeSearchAdapterV1 : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Nullable but starts empty; a null list counts as zero rows.
     */
    var viewModels: List<BaseViewModel>? =  ArrayList<BaseViewModel>()

    /**
     * 重要！
     * 每次新增一类子view，都需要仿照这个，新增一个ViewType
     */
    override fun getItemViewType(position: Int): Int {
        // Any item that is not a BenKeRecItem maps to -1, which onCreateViewHolder turns into a
        // viewless holder that onBindViewHolder then skips.
        return if (viewModels!![position] is BenKeRecItem) {
            viewTypeRec
        } else {
            -1
        }
    }

    /**
     * Creates new views (invoked by the layout manager)
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == viewTypeRec) {
            BaseViewHolder(BenKeSearchItemView(viewGroup.context))
        } else BaseViewHolder(null)
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Binding is skipped for viewless holders and for positions past the end of the current
        // list.
        if ((viewModels != null && position < viewModels!!.size && viewHolder.view != null)) {
            viewHolder.bind(
                viewModels!![position]
            )
        }
    }

    /**
     * Return the size of your data set (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        return if (viewModels != null) viewModels!!.size else 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(mItems: List<BaseViewModel>) {
        viewModels = mItems
        // Every row is rebound on each call; nothing is diffed against the old list.
        notifyDataSetChanged()
    }

    companion object {
        const val viewTypeRec = 0x0001
    }
}

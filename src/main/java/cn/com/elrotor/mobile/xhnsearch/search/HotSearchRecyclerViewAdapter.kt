/*
 * Copies HotSearchInstance.hotSearchList into its own list of HotSearchViewModel wrappers and
 * draws each with a new HotSearchView. The copy is made once at construction. Later changes to the
 * source reach the screen only through another refreshData call, which rebuilds everything and
 * redraws every row.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchView
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel

/** The hot search words of HotSearchInstance, one HotSearchView each. */
class HotSearchRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<HotSearchViewModel>()

    init {
        refreshData()
    }

    /**
     * Clearing first stops repeated calls from doubling the rows; notifying last lets the
     * RecyclerView read the new size.
     */
    fun refreshData() {
        items.clear()
        HotSearchInstance.hotSearchList.forEach { items.add(HotSearchViewModel(it)) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = HotSearchView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as HotSearchView).setData(items[position])
    }

    override fun getItemCount(): Int = items.size
}

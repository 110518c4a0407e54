/*
 * Shows news list items in a RecyclerView. Each item's card service turns it into a native View
 * inside a FrameLayout holder. The adapter keeps its own copy of the items and pushes resume and
 * pause states to each item.
 */
package com.evnedor.wxhn.newslist.willremove.basenewslist

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 在 RecyclerView 中显示列表卡片：每个条目由其卡片服务转为原生 View（没有对应服务的条目为空白）
 */
open class BaseNewsListRecyclerViewAdapter(items: List<BaseViewModel>?) :
    RecyclerView.Adapter<BaseNewsListRecyclerViewAdapter.ItemViewHolder>() {

    /**
     * Copies the given list, with null taken as empty, so later changes to the caller's list do
     * not reach the adapter.
     */
    @JvmField
    var mItems: MutableList<BaseViewModel> = ArrayList(items ?: emptyList())

    class ItemViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    /**
     * Copies the list again and redraws every row; there is no per-item change notice.
     */
    fun setItems(items: List<BaseViewModel>?) {
        mItems = ArrayList(items ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mItems.size

    /**
     * viewType is not used, so every holder is the same empty FrameLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val container = FrameLayout(parent.context)
        // Rows fill the width and take the height of their card.
        container.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ItemViewHolder(container)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = mItems[position]
        // A recycled holder still holds the previous item's view, which must go before the new one
        // is added.
        holder.container.removeAllViews()
        // The service is found by the item's runtime class name. With no service, or a null view,
        // the row stays an empty frame.
        val view: View? = NewsListComposableServiceManager.getService(item.javaClass.name)
            ?.convertToView(item, holder.container.context)
        if (view != null) {
            holder.container.addView(view)
        }
    }

    fun onResume() {
        // Sets the state on every item held, visible or not.
        mItems.forEach { it.composableStatus.value = ComposableStatus.ON_RESUMED }
    }

    fun onPause() {
        mItems.forEach { it.composableStatus.value = ComposableStatus.ON_PAUSED }
    }

    fun onDestroy() {
        // Destroy only pauses the items; nothing else is released here.
        onPause()
    }
}

/*
 * Shows the live home as one flat list of BaseViewModel items and picks each row's kind from the
 * item's class. setItems replaces the whole list. onAttachedToRecyclerView uses the row types so
 * that only replay rows take a single grid column and every other row fills its row. Each bind
 * clears the holder's LinearLayout and rebuilds plain TextViews: a section item adds a head plus
 * one title per live. A tap starts a list activity carrying the item's module_id, or opens the
 * live's player page through SPIInstance.webService.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.VideoLivingActivity
import cn.com.elrotor.mobile.xhnmedia.live.ui.notice.LiveNoticeActivity
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.review.LiveReviewHeadModel

/**
 * The live home's items: the upcoming (直播预告) and on-air (正在直播) sections with their count and
 * titles, the replay head (直播回顾), then the replays two to a row. A live or replay opens its
 * player page; the upcoming and on-air heads open their full lists.
 */
class VideoLiveHomeRvAdapter : RecyclerView.Adapter<VideoLiveHomeRvAdapter.Holder>() {
    /**
     * setItems copies the caller's items into this list, so later changes to the caller's list
     * show up only after setItems is called again.
     */
    private val items = ArrayList<BaseViewModel>()

    class Holder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    /**
     * A null list empties the adapter. notifyDataSetChanged redraws every row, because no diff is
     * computed.
     */
    fun setItems(list: List<BaseViewModel>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any class other than the three section types becomes TYPE_REVIEW, the only type the span
     * lookup gives a single column.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LiveNoticeViewModel -> TYPE_NOTICE
        is LiveViewModel -> TYPE_LIVE
        is LiveReviewHeadModel -> TYPE_REVIEW_HEAD
        else -> TYPE_REVIEW
    }

    /** Section heads span the two columns of the grid. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With any other layout manager the method returns here and the default span sizes stay.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 2, each TYPE_REVIEW row takes 1 span and shares its row with the
            // next; a head takes 2 and stands alone.
            override fun getSpanSize(position: Int): Int =
                if (getItemViewType(position) == TYPE_REVIEW) 1 else manager.spanCount
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = LinearLayout(parent.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(layout)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layout = holder.layout
        // Holders are reused across item types, so the old children are removed before this item's
        // views are added.
        layout.removeAllViews()
        when (val item = items[position]) {
            is LiveNoticeViewModel -> {
                // The item's module_id is read only when the head is tapped, and goes to the list
                // activity as the "module_id" extra.
                addHead(layout, "直播预告", item.getCountString()) {
                    it.context.startActivity(Intent(it.context, LiveNoticeActivity::class.java).putExtra("module_id", item.module_id))
                }
                // Adds one tappable title per live under the head; an empty dataList leaves the
                // head alone in the row.
                item.dataList.forEach { addLive(layout, it) }
            }
            is LiveViewModel -> {
                addHead(layout, "正在直播", item.getCountString()) {
                    it.context.startActivity(Intent(it.context, VideoLivingActivity::class.java).putExtra("module_id", item.module_id))
                }
                item.dataList.forEach { addLive(layout, it) }
            }
            is LiveReviewHeadModel -> addHead(layout, "直播回顾", "", null)
            is LiveListViewModel -> addLive(layout, item)
        }
    }

    /** A section head; with [onMore] a tap opens the section's full list. */
    private fun addHead(layout: LinearLayout, title: String, count: String, onMore: ((View) -> Unit)?) {
        val head = TextView(layout.context)
        // With count "共3场" the head reads "直播预告  共3场", with two spaces. An empty count, as for the
        // replay head, shows the title alone.
        head.text = if (count.isEmpty()) title else "$title  $count"
        head.textSize = 16f
        head.setTextColor(0xFF191F24.toInt())
        // When onMore is null no listener is set, so the replay head does nothing when tapped.
        onMore?.let { more -> head.setOnClickListener { more(it) } }
        layout.addView(head)
    }

    private fun addLive(layout: LinearLayout, live: LiveListViewModel) {
        val title = TextView(layout.context)
        title.text = live.title
        title.textSize = 14f
        title.setTextColor(0xFF505154.toInt())
        title.setOnClickListener {
            // Opens playerPageUrl, not live_url, and reads it when the title is tapped.
            SPIInstance.webService.openUrl(it.context, live.playerPageUrl)
        }
        layout.addView(title)
    }

    /**
     * The values only need to be distinct; the span lookup compares against TYPE_REVIEW alone.
     */
    companion object {
        const val TYPE_NOTICE = 1
        const val TYPE_LIVE = 2
        const val TYPE_REVIEW_HEAD = 3
        const val TYPE_REVIEW = 4
    }
}

package cn.com.elrotor.mobile.xhnmedia.live.ui.living

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * The rows of the live lists: a live now on air (a video item whose url is its player page) or an
 * upcoming live (its title and start time). A row opens the live's player page.
 * [type] is the list's kind as its pages pass it (0 for both of them).
 */
class LiveRvAdapter(private val items: ArrayList<BaseViewModel>, private val type: Int) :
    RecyclerView.Adapter<LiveRvAdapter.Holder>() {

    class Holder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    fun setItems(list: List<BaseViewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = LinearLayout(parent.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        layout.setPadding(pad, pad / 2, pad, pad / 2)
        return Holder(layout)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layout = holder.layout
        layout.removeAllViews()
        val item = items[position]
        val (title, time, url) = when (item) {
            is VideoViewModel -> Triple(item.title.toString(), "", item.url)
            is LiveListViewModel -> Triple(item.title, item.sTime, item.playerPageUrl)
            else -> Triple("", "", "")
        }
        layout.addView(TextView(layout.context).apply {
            text = title
            textSize = 15f
            setTextColor(0xFF191F24.toInt())
        })
        if (time.isNotEmpty()) {
            layout.addView(TextView(layout.context).apply {
                text = time
                textSize = 12f
                setTextColor(0xFF8A8D91.toInt())
            })
        }
        layout.setOnClickListener { SPIInstance.webService.openUrl(it.context, url) }
    }
}

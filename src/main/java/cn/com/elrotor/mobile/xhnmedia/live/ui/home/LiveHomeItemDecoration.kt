package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the live home: the first [liveCount] items (the section heads) span the row and get
 * only a bottom gap; the replay items after them sit two to a row with a gap between the columns.
 */
class LiveHomeItemDecoration : RecyclerView.ItemDecoration() {
    private var liveCount = 0

    fun setLiveCount(count: Int) {
        liveCount = count
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val gap = (8 * view.resources.displayMetrics.density).toInt()
        if (position < liveCount) {
            outRect.set(0, 0, 0, gap)
            return
        }
        // Replay items: the left column is the even one counted from the first replay.
        val column = (position - liveCount) % 2
        outRect.set(if (column == 0) gap else gap / 2, 0, if (column == 0) gap / 2 else gap, gap)
    }
}

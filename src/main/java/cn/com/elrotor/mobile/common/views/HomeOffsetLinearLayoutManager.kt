package cn.com.elrotor.mobile.common.views

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager whose computeVerticalScrollOffset is the real pixel distance
 * scrolled: it keeps the height of every row it has laid out and adds those above the first visible
 * row (the stock estimate assumes rows of equal height). Pages compare the offset with the
 * measured height of their header rows.
 */
class HomeOffsetLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    private val heights = HashMap<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            heights[getPosition(child)] = child.height
        }
    }

    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        heights[getPosition(child)] = child.height
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        val first = findFirstVisibleItemPosition()
        val firstView = findViewByPosition(first) ?: return 0
        var offset = -getDecoratedTop(firstView)
        for (i in 0 until first) {
            offset += heights[i] ?: 0
        }
        return offset
    }
}

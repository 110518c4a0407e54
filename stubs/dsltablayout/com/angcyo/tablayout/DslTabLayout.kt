// Stand-in for DslTabLayout (com.github.angcyo.DslTablayout:TabLayout, JitPack), not served here: only the members this app calls
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.angcyo.tablayout.delegate.ViewPager1Delegate

/**
 * A row of tab views (its children, laid out left to right and scrolled to keep the selected one
 * in view); a tap selects a tab, the selected one is drawn with the indicator under it.
 */
open class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val tabIndicator = DslTabIndicator()
    var currentItemIndex = -1
        private set
    internal var viewPagerDelegate: ViewPager1Delegate? = null
    private val config = DslTabLayoutConfig()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
    }

    fun configTabLayoutConfig(action: DslTabLayoutConfig.() -> Unit) {
        config.action()
        updateTabs()
    }

    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index < 0 || index >= childCount) return
        val from = currentItemIndex
        currentItemIndex = index
        updateTabs()
        // The tab is brought into view at once with scrollTo, to whichever edge it overflowed,
        // while the library animates the scroll. For example, a tab spanning 300 to 420 in a
        // 360-wide row at scrollX 0 gives scrollTo(60, 0).
        getChildAt(index).let { child ->
            if (child.left < scrollX) scrollTo(child.left, 0)
            else if (child.right > scrollX + width && width > 0) scrollTo(child.right - width, 0)
        }
        if (notify) {
            config.onSelectIndexChange(from, listOf(index), from == index, fromUser)
            viewPagerDelegate?.onSetCurrentItem(index, fromUser)
        }
    }

    private fun updateTabs() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = i == currentItemIndex
            // Only a child that is itself a TextView gets the colour. The library also finds the
            // text view inside a composite tab.
            if (child is TextView) {
                (if (child.isSelected) config.tabSelectColor else config.tabDeselectColor)?.let { child.setTextColor(it) }
            }
        }
        invalidate()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
        if (currentItemIndex < 0) currentItemIndex = 0
        updateTabs()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (childCount == 0) currentItemIndex = -1
    }

    private fun indicatorHeight(): Int =
        if (tabIndicator.indicatorHeight >= 0) tabIndicator.indicatorHeight else (2 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Each tab gets its own wanted width. The library's option of equal-width tabs filling
            // the row is not offered.
            measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            width += child.measuredWidth + lp.leftMargin + lp.rightMargin
            height = maxOf(height, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        setMeasuredDimension(resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom + indicatorHeight(), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            x += lp.leftMargin
            child.layout(x, paddingTop + lp.topMargin, x + child.measuredWidth, paddingTop + lp.topMargin + child.measuredHeight)
            x += child.measuredWidth + lp.rightMargin
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val child = if (currentItemIndex in 0 until childCount) getChildAt(currentItemIndex) else return
        val bottom = height - paddingBottom
        val top = bottom - indicatorHeight()
        val drawable = tabIndicator.indicatorDrawable
        if (drawable != null) {
            // The bar jumps straight to the selected tab at that tab's full width, with none of
            // the library's animation between tabs.
            drawable.setBounds(child.left, top, child.right, bottom)
            drawable.draw(canvas)
        } else {
            paint.color = tabIndicator.indicatorColor
            canvas.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), bottom.toFloat(), paint)
        }
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    class LayoutParams : FrameLayout.LayoutParams {
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }
}

// Stand-in for DslTabLayout (com.github.angcyo.DslTablayout:TabLayout, JitPack), not served here: only the members this app calls
package com.angcyo.tablayout.delegate

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout

/** Keeps a ViewPager and a DslTabLayout on the same page: a page change selects the tab, a tab tap turns the page. */
class ViewPager1Delegate(
    val viewPager: ViewPager,
    val dslTabLayout: DslTabLayout?,
    val forceSmoothScroll: Boolean? = null
) : ViewPager.SimpleOnPageChangeListener() {

    init {
        viewPager.addOnPageChangeListener(this)
        dslTabLayout?.viewPagerDelegate = this
        dslTabLayout?.setCurrentItem(viewPager.currentItem, false, false)
    }

    override fun onPageSelected(position: Int) {
        dslTabLayout?.setCurrentItem(position, true, false)
    }

    internal fun onSetCurrentItem(toIndex: Int, fromUser: Boolean) {
        if (fromUser && viewPager.currentItem != toIndex) {
            viewPager.setCurrentItem(toIndex, forceSmoothScroll ?: true)
        }
    }

    companion object {
        fun install(viewPager: ViewPager, dslTabLayout: DslTabLayout?, forceSmoothScroll: Boolean? = null): ViewPager1Delegate =
            ViewPager1Delegate(viewPager, dslTabLayout, forceSmoothScroll)
    }
}

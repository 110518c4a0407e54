/*
 * For each of four keyword, tab and expected-title triples, searches the keyword, clicks the tab
 * with that text, checks that the pager moved to the tab's index and waits for the expected title
 * on screen. The tab layout and pager are found once and reused for all four searches on one
 * activity. Each round therefore also covers searching again while a different tab is already
 * selected.
 */
package cn.com.elrotor.mobile.xhnsearch

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/** The search results by type: a tab of the result bar shows the results of its type. */
@RunWith(RobolectricTestRunner::class)
class SearchResultTabsTest {
    @Test
    fun eachTypeTabShowsItsResults() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.searchService.startSearch(app)
        val activity = Robolectric.buildActivity(SearchActivityV2::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.searchResultTabLayout)!!
        val pager = activity.findViewById<ViewPager>(R.id.mSearchResultViewPager)!!
        // the result pages are composed while the user types
        repeat(3) { Windows.idle() }
        // Both "湘江" rows search the same word, so the tab decides which title shows. The
        // author/editor row expects a news title to be found by a person's name.
        for ((word, tab, result) in listOf(Triple("湘江", "专题", "湘江新区建设专题"), Triple("湘江", "视频", "航拍湘江两岸夜景"),
            Triple("李明", "作者/编辑", "长沙地铁新线路试运行"), Triple("路灯", "湘问", "小区门口路灯长期不亮"))) {
            activity.findViewById<EditText>(R.id.etSearch)!!.setText(word)
            activity.findViewById<View>(R.id.btnSearch)!!.performClick()
            // Tabs are matched by their text, so every child of the tab layout must be a TextView
            // or the cast throws.
            tabs.children.first { (it as TextView).text == tab }.performClick()
            // A tab's child index must equal the pager's page index, which means clicking a tab
            // has to move the pager to that page.
            assertEquals(tab, (tabs.getChildAt(pager.currentItem) as TextView).text)
            // Windows.idle() runs inside the condition, so pending work is driven on every poll
            // until the title appears or the wait ends.
            assertTrue(ScreenText.of(activity).toString(), Wait.until { Windows.idle(); result in ScreenText.of(activity) })
        }
    }
}

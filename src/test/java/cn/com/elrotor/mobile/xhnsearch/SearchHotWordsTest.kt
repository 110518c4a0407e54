package cn.com.elrotor.mobile.xhnsearch

import android.view.View
import android.widget.TextView
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The search page's hot words: the list the page asks the server for shows when the page opens
 * again (the page shows the hot words it holds on opening), and a tapped word is searched.
 */
@RunWith(RobolectricTestRunner::class)
class SearchHotWordsTest {
    private fun openSearchPage(): SearchActivityV2 {
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.searchService.startSearch(app)
        return Robolectric.buildActivity(SearchActivityV2::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun aTappedHotWordIsSearched() {
        StandInServer.start()
        openSearchPage().finish()
        Wait.until { HotSearchInstance.hotSearchList.isNotEmpty() }

        val page = openSearchPage()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(page)
        assertTrue(texts.toString(), texts.containsAll(listOf("热门搜索", "高铁", "长沙地铁")))

        (page.findViewById<TextView>(R.id.hot_search_keyword)!!.parent as View).performClick()
        assertTrue(ScreenText.of(page).toString(), Wait.forText(page, "高铁新线开通运营"))
    }
}

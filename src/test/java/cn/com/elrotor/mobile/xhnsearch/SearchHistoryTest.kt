/*
 * Searches a word on one search page, opens the page again to find it under the history heading,
 * then clears it and checks that it stays gone on a third opening. Each opening goes through the
 * search service, which queues an intent on the application's shadow, and builds SearchActivityV2
 * from that intent. For the second and third checks to pass, the history must outlive the finished
 * activity.
 */
package cn.com.elrotor.mobile.xhnsearch

import android.view.View
import android.widget.EditText
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2
import org.junit.Assert.assertFalse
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

/** The search page's history: a searched word is kept and shown when the page opens again, until it is cleared. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    /**
     * Builds a new SearchActivityV2 from the intent the search service queues. Starting
     * StandInServer is left to the caller.
     */
    private fun openSearchPage(): SearchActivityV2 {
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.searchService.startSearch(app)
        return Robolectric.buildActivity(SearchActivityV2::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun aSearchedWordShowsInTheHistoryUntilCleared() {
        StandInServer.start()
        val first = openSearchPage()
        // Before any search has been made, the history heading must not show.
        assertFalse(ScreenText.of(first).contains("搜索历史"))
        first.findViewById<EditText>(R.id.etSearch)!!.setText("地铁")
        first.findViewById<View>(R.id.btnSearch)!!.performClick()
        first.finish()

        val again = openSearchPage()
        // Runs the work posted on the main looper so the history is on screen before the text is
        // read.
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(again)
        assertTrue(texts.toString(), texts.containsAll(listOf("搜索历史", "地铁")))

        again.findViewById<View>(R.id.btnHistoryClear)!!.performClick()
        // Checked right after the click with no looper idle, so the clear must show at once.
        assertFalse(ScreenText.of(again).contains("地铁"))
        again.finish()
        // A fresh page shows that the clear removed the stored word, not only the shown one.
        val cleared = openSearchPage()
        ShadowLooper.idleMainLooper()
        assertFalse(ScreenText.of(cleared).contains("地铁"))
    }
}

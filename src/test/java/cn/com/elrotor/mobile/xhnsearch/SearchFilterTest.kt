package cn.com.elrotor.mobile.xhnsearch

import android.view.View
import android.widget.EditText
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

/**
 * The search page's full-text filter. Runs in a JVM of its own (as the build runs each test class):
 * after another class's Compose screen in the same JVM, Compose no longer recomposes under
 * Robolectric and the results never show.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFilterTest {
    /** A word found only in an article's text is searched again in full text when that filter is chosen. */
    @Test
    fun theFullTextFilterFindsWordsOutsideTheTitles() {
        val activity = openSearchPage()
        activity.findViewById<EditText>(R.id.etSearch)!!.setText("班次")
        activity.findViewById<View>(R.id.search_filter_layout_id)!!.performClick()
        activity.findViewById<View>(R.id.search_filter_option_all_content_layout_id)!!.performClick()
        // the choice is shown for 200 ms before the search runs
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        val texts = waitFor(activity, "长沙地铁新线路试运行")
        assertTrue(texts.toString(), texts.contains("长沙地铁新线路试运行"))
        assertTrue(texts.toString(), texts.contains("全文搜索"))
    }

    private fun openSearchPage(): SearchActivityV2 {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.searchService.startSearch(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(SearchActivityV2::class.java, intent).setup().get()
    }

    private fun waitFor(activity: SearchActivityV2, text: String): List<String> {
        val end = System.currentTimeMillis() + 60_000
        while (!ScreenText.of(activity).contains(text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return ScreenText.of(activity)
    }
}

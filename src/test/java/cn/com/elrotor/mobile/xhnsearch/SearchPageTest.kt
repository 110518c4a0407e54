/*
 * Opens the search page as the search service starts it, types "地铁" and searches. It then checks
 * that the results hold a title containing that word and leave out a title without it.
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
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The search page as the app opens it (the search service): a keyword typed and searched shows the
 * news whose titles hold it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    @Test
    fun aTypedKeywordShowsTheMatchingNews() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.searchService.startSearch(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SearchActivityV2::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.etSearch)!!.setText("地铁")
        activity.findViewById<View>(R.id.btnSearch)!!.performClick()
        // The result of Wait.until is not asserted here. The assertions below read the screen
        // again and fail with the whole text list as their message.
        Wait.until { ScreenText.of(activity).contains("长沙地铁新线路试运行") }
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("长沙地铁新线路试运行"))
        // "高铁新线开通运营" does not contain "地铁", so its absence shows that the results are filtered by
        // the keyword.
        assertFalse(texts.toString(), texts.contains("高铁新线开通运营"))
    }
}

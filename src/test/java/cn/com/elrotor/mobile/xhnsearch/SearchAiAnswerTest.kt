package cn.com.elrotor.mobile.xhnsearch

import android.view.View
import android.widget.EditText
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment.CompositeSearchFragment
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryAllContentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/**
 * The composite results of a search: the AI answer heads them once (not again when the next page
 * comes), and a tap on a news result opens that news.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // the whole list at once: the lazy list composes only what is on the screen
class SearchAiAnswerTest {
    @Test
    fun theAiAnswerHeadsTheResultsOnceAndANewsTapOpensIt() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        SPIInstance.searchService.startSearch(app)
        val activity = Robolectric.buildActivity(SearchActivityV2::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.etSearch)!!.setText("地铁")
        activity.findViewById<View>(R.id.btnSearch)!!.performClick()
        val composite = activity.supportFragmentManager.fragments.filterIsInstance<CompositeSearchFragment>().first()
        // the second page (empty for a title search) ends the list with the full-text hint
        Wait.until(100) { composite.viewModel!!.items.any { it is TryAllContentViewModel } }
        repeat(5) { Windows.idle() }

        val texts = ScreenText.of(activity)
        assertEquals(texts.toString(), 1, texts.count { it == "问小辣萌更多问题" })
        assertEquals(texts.toString(), 1, texts.count { it.startsWith("与“地铁”相关的新闻") })

        Windows.click("长沙地铁新线路试运行")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("1004", opened.getStringExtra("newsID"))
    }
}

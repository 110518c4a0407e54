/*
 * Starts NewsHistoryListActivity with classid 2144 as its only extra and waits for the older
 * issue's date to show. It then checks the page title and that both issues are listed, each with
 * the paper's name before its date.
 */
package cn.com.elrotor.mobile.hnrb

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The e-paper's past issues (NewsHistoryListActivity, by its intent with the paper's classid).
 */
@RunWith(RobolectricTestRunner::class)
class NewsHistoryListTest {

    @Test
    fun pastIssuesOfThePaperAreListedWithTheirDates() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsHistoryListActivity::class.java).putExtra("classid", 2144)
        val activity = Robolectric.buildActivity(NewsHistoryListActivity::class.java, intent).setup().get()
        // Waiting for the older date first means both rows are there before the screen is read,
        // once.
        Wait.forText(activity, "2025年12月15日", 20)
        val screen = ScreenText.joined(activity)
        assertTrue(screen, screen.contains("往期回顾"))
        assertTrue(screen, screen.contains("湖南日报 2025年12月17日") && screen.contains("湖南日报 2025年12月15日"))
    }
}

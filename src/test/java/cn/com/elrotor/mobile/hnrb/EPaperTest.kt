/*
 * Opens DZBFragmentActivity with no extras and waits for an article title from the server to
 * appear. It then checks the issue date, the headings of the first two pages and an article on
 * page 01. It also checks that one article text the server holds outside the latest issue is not
 * on screen.
 */
package cn.com.elrotor.mobile.hnrb

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The e-paper (DZBFragmentActivity, by its intent): the latest issue, its pages with their articles.
 */
@RunWith(RobolectricTestRunner::class)
class EPaperTest {

    @Test
    fun theLatestIssueShowsItsPagesAndArticles() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(DZBFragmentActivity::class.java).setup().get()
        Wait.forText(activity, "前11月外贸进出口稳中有升", 20)
        val screen = ScreenText.joined(activity)
        assertTrue(screen, screen.contains("2025/12/17"))
        assertTrue(screen, screen.contains("第01版：要闻") && screen.contains("全省冬季农田水利建设全面铺开"))
        assertTrue(screen, screen.contains("第02版：经济"))
        assertTrue(screen, !screen.contains("长株潭都市圈建设推进会召开"))
    }
}

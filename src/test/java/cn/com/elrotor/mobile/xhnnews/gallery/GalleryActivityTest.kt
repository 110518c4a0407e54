package cn.com.elrotor.mobile.xhnnews.gallery

import cn.com.elrotor.mobile.base.router.BaseRouter
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.SentPage
import testsupport.Wait

/**
 * A photo-gallery article, opened the way the app opens an item of type 1 (IntentUtil). */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

    /** The page closes after the test, so the next test's services do not start from it. */
    @get:Rule
    val page = SentPage()

    @Test
    fun showsThePicturesOfTheArticleWithTheirCaption() {
        StandInServer.start()
        // No title in the intent: the title shown can only come from the server's answer.
        val activity = page.open(BaseRouter().apply { isAtlas = 1; newsId = "1003" }) as GalleryActivity
        assertTrue(Wait.forText(activity, "新线路将两市通行时间缩短至一小时。"))
        val screen = ScreenText.joined(activity)
        assertTrue(screen.contains("高铁新线开通运营"))
        assertTrue(screen.contains("3"))
    }
}

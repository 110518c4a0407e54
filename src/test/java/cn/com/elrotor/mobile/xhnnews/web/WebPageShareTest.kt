/*
 * Opens a web page through ARouter route /xhnnews/web with a url and title, taps its share button,
 * and checks that a chooser is started whose inner intent's text carries both the title and the
 * url.
 */
package cn.com.elrotor.mobile.xhnnews.web

import android.content.Intent
import android.view.View
import cn.com.elrotor.mobile.xhnnews.R
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.SentPage

/** The share button of a web page opened by route /xhnnews/web hands its title and link to the share sheet. */
@RunWith(RobolectricTestRunner::class)
class WebPageShareTest {

    /**
     * SentPage builds the activity that the route started and closes it after the test.
     */
    @get:Rule
    val page = SentPage()

    @Test
    fun shareHandsThePageToTheShareSheet() {
        val url = StandInServer.start() + "service/index.html"
        // ARouter only records the start; page.open() builds the activity from that record.
        ARouter.getInstance().build("/xhnnews/web").withString("url", url).withString("title", "办事大厅").navigation()
        val activity = page.open() as WebPageActivity
        activity.findViewById<View>(R.id.web_page_share_iv)!!.performClick()
        // The share tap starts an ACTION_CHOOSER intent that wraps the real share intent in
        // EXTRA_INTENT.
        val sheet = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sheet.action)
        val text = sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is passed as the failure message, so a mismatch shows what was shared.
        assertTrue(text, text.contains("办事大厅") && text.contains(url))
    }
}

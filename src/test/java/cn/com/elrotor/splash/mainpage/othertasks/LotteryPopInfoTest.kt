/*
 * Signs a test user in, opens the main page past the signature check and waits for the prize
 * notice picture. Clicking the picture must start a WebPageActivity whose url extra ends with the
 * prize page path.
 */
package cn.com.elrotor.splash.mainpage.othertasks

import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ServerPerTest
import testsupport.TestUser
import testsupport.Wait
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.idle
import testsupport.Windows.rootViews

/** A signed-in user gets the server's prize notice over the main page; its picture opens the prize page. */
@RunWith(RobolectricTestRunner::class)
class LotteryPopInfoTest {

    @get:Rule
    val server = ServerPerTest()

    /**
     * Searches each root view's tree depth first. It returns the first shown view whose content
     * description is 抽奖, or null while there is none.
     */
    private fun picture(): View? = rootViews().firstNotNullOfOrNull { find(it) }

    private fun find(view: View): View? {
        if (view.isShown && view.contentDescription == "抽奖") return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun prizeNoticeOpensThePrizePage() {
        TestUser.signIn()
        val activity = behindSignatureCheck()
        Wait.until { idle(); picture() != null }
        picture()!!.performClick()
        // All started intents are drained from the activity's shadow queue, and the last one aimed
        // at WebPageActivity is checked, so other pages started on the way do not matter.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val page = started.last { it.component?.className == WebPageActivity::class.java.name }
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url")!!.endsWith("points/lottery.html"))
    }
}

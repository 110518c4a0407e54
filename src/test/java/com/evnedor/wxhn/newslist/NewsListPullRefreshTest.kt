/*
 * Opens the main page past the signature check and shows the 湖南 channel's news. It then stops the
 * server and drags the list down with raw touch events on the window. The test waits for a toast
 * other than the end-of-list one and checks that the earlier news is still on screen.
 */
package com.evnedor.wxhn.newslist

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.find
import testsupport.Windows.idle

/**
 * Pulling a News-tab channel's list down asks the server for it again: with the server gone, the news stay and a toast tells of
 * the failure.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListPullRefreshTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun pullingTheListDownLoadsItAgain() {
        val activity = behindSignatureCheck()
        val news = "湘江新区建设专题"
        Wait.until { idle(); "湖南" in allTexts() }
        click("湖南")
        Wait.until { idle(); news in allTexts() }
        assertTrue(allTexts().toString(), news in allTexts())
        StandInServer.stop()
        // Toasts from before the server stopped are cleared, so only toasts that follow the pull
        // count.
        ShadowToast.reset()

        val list = find { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config }
        val bounds = list!!.boundsInWindow
        val x = bounds.center.x
        val y = bounds.top + 20f
        val root = activity.window.decorView
        val down = SystemClock.uptimeMillis()
        // The drag starts 20 px below the list's top at its horizontal centre. Thirty moves of 30
        // px each, 16 ms apart and with the looper idled after each, bring it 900 px down. The up
        // event ends there at 31 × 16 = 496 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..30) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16L, MotionEvent.ACTION_MOVE, x, y + i * 30f, 0))
            idle()
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 31 * 16L, MotionEvent.ACTION_UP, x, y + 900f, 0))

        // the list's end tells "没有更多了" each time it is drawn; the failed reload tells something else
        val failed = { ShadowToast.getTextOfLatestToast().let { it != null && it != "没有更多了" } }
        Wait.until { idle(); failed() }
        assertTrue("${ShadowToast.getTextOfLatestToast()}", failed())
        Wait.until { idle(); news in allTexts() }
        assertTrue(allTexts().toString(), news in allTexts())
    }
}

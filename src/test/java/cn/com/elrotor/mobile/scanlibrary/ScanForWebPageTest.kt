package cn.com.elrotor.mobile.scanlibrary

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.common.rxbusevent.ScanEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.SentPage
import testsupport.Wait

/**
 * The scan page as a web page's scanCode() opens it: the code's text goes back over the bus (to the
 * web page, which hands it to its script) and the scan page closes, opening nothing else.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanForWebPageTest {
    @get:Rule
    val page = SentPage()

    @Test
    fun aScanForAWebPageSendsTheTextBack() {
        val heard = object {
            val texts = mutableListOf<String>()
            @Subscribe fun on(event: ScanEvent) { texts += event.result }
        }
        RxBus.getInstance().register(heard)
        val scan = openScanAndPick(page, true, "https://example.org/activity?id=7")
        Wait.until { heard.texts.isNotEmpty() }
        RxBus.getInstance().unregister(heard)
        assertEquals(listOf("https://example.org/activity?id=7"), heard.texts)
        assertTrue(scan.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}

/*
 * Checks the city picker on the local page. A tap on the current city's name opens the picker, and
 * choosing 株洲 there must reload the page with that city's channel tabs. The page is sent by
 * startLocalHome and then opened by the SentPage rule, in that order.
 */
package cn.com.elrotor.mobile.local

import cn.com.elrotor.mobile.common.services.SPIInstance
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText
import testsupport.SentPage
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows

/** The local page's city picker: a tap on the city opens it, another city chosen there gives that city's channels. */
@RunWith(RobolectricTestRunner::class)
class LocalSelectionTest {
    @get:Rule
    val server = ServerPerTest()

    @get:Rule
    val page = SentPage()

    @Test
    fun aCityPickedInThePopupShowsItsChannels() {
        SPIInstance.localService.startLocalHome()
        val activity = page.open()
        Wait.forText(activity, "芙蓉区", stepMillis = 50)

        Windows.click("长沙")
        // The picker's entries are read from Windows.allTexts rather than from the activity's own
        // screen text.
        assertTrue(Windows.allTexts().toString(), Wait.until(50) { "株洲" in Windows.allTexts() })
        Windows.click("株洲", frames = 5)
        assertTrue(ScreenText.of(activity).toString(), Wait.forText(activity, "荷塘区", stepMillis = 50))
        // 荷塘区 is awaited first, so by this point the tabs have reloaded and 株洲要闻 is checked
        // without another wait.
        assertTrue(ScreenText.of(activity).contains("株洲要闻"))
    }
}

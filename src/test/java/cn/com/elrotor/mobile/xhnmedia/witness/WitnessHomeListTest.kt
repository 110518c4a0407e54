/*
 * Drives the app from its home window into the 视听 section's 目击者 tab and waits for the first
 * channel's video title to appear, while a title from another channel must stay absent. Tapping
 * that title must start an activity whose classId extra is w1. That intent is then built into a
 * WitnessDetailActivity, which must show the same title. The started intent is read from the
 * application shadow, so the tap has to happen before nextStartedActivity is read.
 */
package cn.com.elrotor.mobile.xhnmedia.witness

import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows

/** The witness tab lists its first channel's videos; a tapped one plays in the witness pager. */
@RunWith(RobolectricTestRunner::class)
class WitnessHomeListTest {

    @get:Rule
    val server = ServerPerTest()

    @After
    fun reset() = Windows.endAnimations()

    @Test
    fun aTappedVideoOfTheChannelOpensInThePager() {
        Windows.behindSignatureCheck()
        Windows.click("视听", 10)
        Windows.click("目击者", 10)
        // Wait.until retries the block, and Windows.idle is called on each try before the texts
        // are read; the screen's texts are printed if it fails.
        assertTrue(Windows.allTexts().toString(), Wait.until { Windows.idle(); "橘子洲烟花秀现场" in Windows.allTexts() })
        assertTrue(Windows.allTexts().toString(), "社区志愿者为老人送温暖" !in Windows.allTexts())
        Windows.click("橘子洲烟花秀现场")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("w1", started.getStringExtra("classId"))
        val page = Robolectric.buildActivity(WitnessDetailActivity::class.java, started).setup().get()
        assertTrue(ScreenText.of(page).toString(), Wait.until { Windows.idle(); ScreenText.of(page).contains("橘子洲烟花秀现场") })
    }
}

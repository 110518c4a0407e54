package cn.com.elrotor.mobile.xhnmedia.mediacompose

import org.junit.After
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.VideoLivingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows

/** The ShiTing tab opens on its 视频 page, the server's first short video; its 直播 tab shows the lives, and its on-air count opens the list of lives on air. */
@RunWith(RobolectricTestRunner::class)
class MediaVideoLiveTabsTest {

    @get:Rule
    val server = ServerPerTest()

    @After
    fun reset() = Windows.endAnimations()

    @Test
    fun theVideoPageShowsTheFirstVideoAndTheLivePageItsLives() {
        Windows.behindSignatureCheck()
        Windows.click("视听", 10)
        assertTrue(Windows.allTexts().toString(), Wait.until { Windows.idle(); "航拍：雪后的岳麓山" in Windows.allTexts() })
        Windows.click("直播", 10)
        assertTrue(Windows.allTexts().toString(), Wait.until { Windows.idle(); "湘江两岸春色正浓" in Windows.allTexts() })
        assertTrue(Windows.allTexts().toString(), "岳麓书院冬季讲坛" in Windows.allTexts())
        Windows.click("共2场")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoLivingActivity::class.java.name, started.component!!.className)
    }
}

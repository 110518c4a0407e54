/*
 * Plays and then pauses a spoken article and opens its detail page. It picks 定时 and then 15分钟, and
 * steps the main looper's clock. At 14 minutes the player is still PAUSED; 61 seconds later it is
 * STOPPED.
 */
package cn.com.elrotor.speech

import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.services.audio.AudioTimer
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.speech.audiodetail.AudioDetailActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Windows.click
import org.robolectric.shadows.ShadowLooper

/** The detail page's sleep timer: "定时" → "15分钟" stops the player a quarter of an hour later. */
@RunWith(RobolectricTestRunner::class)
class AudioTimerTest {

    @Test
    fun fifteenMinutesLaterThePlayerStops() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val player = SPIInstance.audioPlayerService
        player.play(AiBroadcastViewModel(type = 1, id = "tts-4", title = "夜读：岳阳楼记", content = "庆历四年春，滕子京谪守巴陵郡。"), false)
        // Pausing first means the STOPPED state seen at the end can come only from the timer, not
        // from the article ending.
        player.pause()
        player.openDetail()
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(AudioPlayState.PAUSED, player.getPlayStateState().value)

        click("定时")
        click("15分钟")
        // The service's timer state now holds MIN15, set through the page's menu.
        assertEquals(AudioTimer.MIN15, player.getTimerState().value)

        // The clock stops a minute short of 15 minutes, showing that nothing fires early. The next
        // 61 s takes it to 15 min 1 s, just past the mark.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES)
        assertEquals(AudioPlayState.PAUSED, player.getPlayStateState().value)
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals(AudioPlayState.STOPPED, player.getPlayStateState().value)
    }
}

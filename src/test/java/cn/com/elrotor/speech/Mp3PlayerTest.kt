package cn.com.elrotor.speech

import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.AudioClip

/** An audio file (a two-second clip the test makes) plays in the player, which learns its length. */
@RunWith(RobolectricTestRunner::class)
class Mp3PlayerTest {

    @Test
    fun anAudioFilePlaysAndItsLengthIsKnown() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val player = SPIInstance.audioPlayerService
        player.play(AiBroadcastViewModel(type = 2, id = "mp3-2", title = "新闻早班车", audioUrl = AudioClip.wav("clip.wav", 2).toURI().toString()), false)
        for (i in 0 until 100) {
            if (player.getDurationState().value > 0) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(2000L, player.getDurationState().value)
        assertEquals(AudioPlayState.PLAYING, player.getPlayStateState().value)
    }
}

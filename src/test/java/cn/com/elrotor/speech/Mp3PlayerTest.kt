/*
 * Plays a four-second WAV clip from HeldClips through the app's audio player service. Once the
 * player reports PLAYING, the test checks that the duration state holds the clip's length and that
 * the player is still playing.
 */
package cn.com.elrotor.speech

import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.HeldClips
import testsupport.Wait

/** An audio file (a four-second clip the test serves, held after its third second) plays in the player, which learns its length. */
@RunWith(RobolectricTestRunner::class)
class Mp3PlayerTest {

    /**
     * HeldClips hands out clip URLs, and stopServer closes it after each test.
     */
    private val clips = HeldClips()

    @After
    fun stopServer() = clips.close()

    @Test
    fun anAudioFilePlaysAndItsLengthIsKnown() {
        // A set-up ComponentActivity is in place before the player service is fetched and used.
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val player = SPIInstance.audioPlayerService
        // clips.url("clip.wav", 4) asks for a four-second clip, so the expected duration below is
        // 4 × 1000 = 4000 ms.
        player.play(AiBroadcastViewModel(type = 2, id = "mp3-2", title = "新闻早班车", audioUrl = clips.url("clip.wav", 4)), false)
        Wait.until(50) { player.getPlayStateState().value == AudioPlayState.PLAYING }
        assertEquals(4000L, player.getDurationState().value)
        assertEquals(AudioPlayState.PLAYING, player.getPlayStateState().value)
    }
}

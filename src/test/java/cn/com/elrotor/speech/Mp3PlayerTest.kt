package cn.com.elrotor.speech

import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** An audio file (a two-second clip the test makes) plays in the player, which learns its length. */
@RunWith(RobolectricTestRunner::class)
class Mp3PlayerTest {

    private fun clip(): File {
        val rate = 8000
        val samples = ByteArray(rate * 2 * 2)
        val out = ByteArrayOutputStream()
        val h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        h.put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVE".toByteArray())
        h.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        h.put("data".toByteArray()).putInt(samples.size)
        out.write(h.array()); out.write(samples)
        return File(RuntimeEnvironment.getApplication().filesDir, "clip.wav").apply { writeBytes(out.toByteArray()) }
    }

    @Test
    fun anAudioFilePlaysAndItsLengthIsKnown() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val player = SPIInstance.audioPlayerService
        player.play(AiBroadcastViewModel(type = 2, id = "mp3-2", title = "新闻早班车", audioUrl = clip().toURI().toString()), false)
        for (i in 0 until 100) {
            if (player.getDurationState().value > 0) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(2000L, player.getDurationState().value)
        assertEquals(AudioPlayState.PLAYING, player.getPlayStateState().value)
    }
}

package cn.com.elrotor.speech

import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.speech.audiodetail.AudioDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText

/**
 * The audio player service (SPIInstance.audioPlayerService) and the detail page it opens.
 * One test a class: ForegroundManager.init (core) tracks only the first Application of a JVM, and
 * each test class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
class AudioDetailTest {

    companion object {
        /** Plays the item through the service and opens the detail page the service starts. */
        fun openDetail(broadcast: AiBroadcastViewModel): List<String> {
            val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val service = SPIInstance.audioPlayerService
            service.play(broadcast, false)
            ShadowLooper.idleMainLooper()
            service.openDetail()
            val started = shadowOf(host).nextStartedActivity
            assertEquals(AudioDetailActivity::class.java.name, started.component!!.className)
            val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, started).setup().get()
            ShadowLooper.idleMainLooper()
            return ScreenText.of(detail)
        }
    }

    @Test
    fun aSpokenArticleShowsItsTitleAndTheVoiceChoice() {
        val texts = openDetail(AiBroadcastViewModel(type = 1, id = "tts-1", title = "湘江两岸今日放晴", content = "湘江两岸今日放晴，气温回升。"))
        assertTrue(texts.toString(), texts.contains("湘江两岸今日放晴"))
        assertTrue(texts.toString(), texts.contains("倍速") && texts.contains("定时"))
        // Only a spoken (TTS) article offers the voice choice.
        assertTrue(texts.toString(), texts.contains("主播"))
        assertTrue(SPIInstance.audioPlayerService.isCurrentId("tts-1"))
    }
}

package cn.com.elrotor.speech

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.speech.audiodetail.AudioDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.HeldClips
import testsupport.Wait
import testsupport.Windows

/** The audio detail page's "快进15秒" and "后退15秒" move the playing audio 15 seconds on and back; its progress slider seeks to a share of the length. */
@RunWith(RobolectricTestRunner::class)
class AudioSeekTest {

    private val clips = HeldClips()

    @After
    fun stopServer() = clips.close()

    private fun tap(description: String) {
        Windows.find {
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description) &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        Windows.idle()
    }

    @Test
    fun theSeekButtonsMoveFifteenSeconds() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val service = SPIInstance.audioPlayerService
        service.play(AiBroadcastViewModel(type = 2, id = "s-1", title = "湘江夜话", audioUrl = clips.url("s1.wav")), false)
        Wait.until(50) { service.getDurationState().value > 0 }
        service.openDetail()
        Robolectric.buildActivity(AudioDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        Windows.idle()
        // The clip is held after its third second, so the position stays where a seek puts it.
        tap("快进15秒")
        Wait.until(50) { service.getPositionState().value >= 15_000 }
        assertTrue("${service.getPositionState().value}", service.getPositionState().value in 15_000..18_000)

        tap("后退15秒")
        Wait.until(50) { service.getPositionState().value < 15_000 }
        assertTrue("${service.getPositionState().value}", service.getPositionState().value in 0..3_000)

        // The progress slider seeks to its share of the length (half of 600 s).
        Windows.find { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("播放进度") }!!
            .config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
        Windows.idle()
        Wait.until(50) { service.getPositionState().value >= 300_000 }
        assertTrue("${service.getPositionState().value}", service.getPositionState().value in 300_000..303_000)
    }
}

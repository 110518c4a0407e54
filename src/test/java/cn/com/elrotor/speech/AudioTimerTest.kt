package cn.com.elrotor.speech

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The detail page's sleep timer: "定时" → "15分钟" stops the player a quarter of an hour later. */
@RunWith(RobolectricTestRunner::class)
class AudioTimerTest {

    private fun click(root: View, label: String) {
        val node = find(root, label) ?: throw AssertionError("no \"$label\" on screen")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun find(view: View, label: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, label)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (label in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        for (child in node.children) find(child, label)?.let { return it }
        return null
    }

    @Test
    fun fifteenMinutesLaterThePlayerStops() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val player = SPIInstance.audioPlayerService
        player.play(AiBroadcastViewModel(type = 1, id = "tts-4", title = "夜读：岳阳楼记", content = "庆历四年春，滕子京谪守巴陵郡。"), false)
        player.pause()
        player.openDetail()
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(AudioPlayState.PAUSED, player.getPlayStateState().value)

        click(detail.window.decorView, "定时")
        click(ShadowDialog.getLatestDialog().window!!.decorView, "15分钟")
        assertEquals(AudioTimer.MIN15, player.getTimerState().value)

        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES)
        assertEquals(AudioPlayState.PAUSED, player.getPlayStateState().value)
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals(AudioPlayState.STOPPED, player.getPlayStateState().value)
    }
}

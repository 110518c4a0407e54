/*
 * Starts a two-item queue through the audio service and finds the floating player the service adds
 * to the host activity's content view. It checks that the player's play button pauses the player,
 * and that its next button makes the second item current. The clip urls come from HeldClips, which
 * is closed after the test.
 */
package cn.com.elrotor.speech

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.speech.R
import cn.com.elrotor.speech.floatview.AudioFloatView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.HeldClips
import testsupport.Wait

/** The floating player's buttons over a queue: pause pauses the player, next plays the queue's next item. */
@RunWith(RobolectricTestRunner::class)
class AudioFloatButtonsTest {

    private val clips = HeldClips()

    @After
    fun stopServer() = clips.close()

    @Test
    fun pauseAndNextReachThePlayer() {
        // The host activity is built before anything plays, because the floating player is looked
        // up in this activity's content view.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val service = SPIInstance.audioPlayerService
        // Index 0 starts the queue at f-1, so next is expected to move to f-2.
        service.playList(listOf(
            AiBroadcastViewModel(type = 2, id = "f-1", title = "岳麓山红叶正当时", audioUrl = clips.url("f1.wav")),
            AiBroadcastViewModel(type = 2, id = "f-2", title = "橘子洲焰火今晚上演", audioUrl = clips.url("f2.wav"))), 0)
        // Waits for PLAYING, so the tap on ivPlay below acts on a playing player and is expected
        // to pause it.
        Wait.until(50) { service.getPlayStateState().value == AudioPlayState.PLAYING }
        val content = host.findViewById<ViewGroup>(android.R.id.content)!!
        // The float is the content child whose first child is an AudioFloatView. first throws if
        // no such child was added.
        val float = (0 until content.childCount).map { content.getChildAt(it) }
            .filterIsInstance<ViewGroup>().first { it.getChildAt(0) is AudioFloatView }

        float.findViewById<View>(R.id.ivPlay)!!.performClick()
        Wait.until(50) { service.getPlayStateState().value == AudioPlayState.PAUSED }
        assertEquals(AudioPlayState.PAUSED, service.getPlayStateState().value)

        // While the player is paused, next still moves on in the queue. After the looper runs, f-2
        // is the current id.
        float.findViewById<View>(R.id.ivNext)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(service.isCurrentId("f-2"))
    }
}

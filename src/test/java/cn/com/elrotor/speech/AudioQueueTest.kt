/*
 * Plays a two-clip queue and opens the Compose detail page that the service starts. It presses the
 * page's "下一条" and "上一条" buttons through semantics actions found across all windows. After each
 * press it checks both the service's current id and the title on screen. The id that is current
 * once the page opens is read from the service rather than assumed, and the other id is the one
 * next should reach.
 */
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
import org.robolectric.shadows.ShadowLooper
import testsupport.HeldClips
import testsupport.ScreenText
import testsupport.Windows

/** A queue on the audio detail page: "下一条" moves to the next article and "上一条" back. */
@RunWith(RobolectricTestRunner::class)
class AudioQueueTest {

    private val clips = HeldClips()

    @After
    fun stopServer() = clips.close()

    /**
     * Finds the first node whose content description contains the text and that has a click
     * action, then invokes that action. It then idles the windows so the service and the page have
     * caught up before the caller checks them. If no node matches, it fails and lists every text
     * on screen.
     */
    private fun tap(description: String) {
        val node = Windows.find {
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description) &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: throw AssertionError("no \"$description\" on screen: ${Windows.allTexts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Windows.idle()
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueue() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val service = SPIInstance.audioPlayerService
        service.playList(listOf(
            AiBroadcastViewModel(type = 2, id = "q-1", title = "岳麓山红叶正当时", audioUrl = clips.url("q1.wav")),
            AiBroadcastViewModel(type = 2, id = "q-2", title = "橘子洲焰火今晚上演", audioUrl = clips.url("q2.wav"))), 0)
        ShadowLooper.idleMainLooper()
        service.openDetail()
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val titles = mapOf("q-1" to "岳麓山红叶正当时", "q-2" to "橘子洲焰火今晚上演")
        // Whichever id is current after opening is taken as first, and the remaining key is other.
        // The test holds whichever item the queue starts on.
        val first = titles.keys.first { service.isCurrentId(it) }
        val other = titles.keys.first { it != first }

        tap("下一条")
        assertTrue(service.isCurrentId(other))
        // After the press, the page shows the title of the item that is now current.
        assertTrue(ScreenText.of(detail).toString(), ScreenText.of(detail).contains(titles[other]))

        tap("上一条")
        // "上一条" returns to the item that was current before "下一条" was pressed.
        assertTrue(service.isCurrentId(first))
        assertTrue(ScreenText.of(detail).toString(), ScreenText.of(detail).contains(titles[first]))
    }
}

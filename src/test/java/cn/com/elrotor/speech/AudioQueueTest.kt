package cn.com.elrotor.speech

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.speech.audiodetail.AudioDetailActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AudioClip
import testsupport.ScreenText
import testsupport.Windows
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** A queue on the audio detail page: "下一条" moves to the next article and "上一条" back. */
@RunWith(RobolectricTestRunner::class)
class AudioQueueTest {

    // The player runs through a local file faster than real time and goes on to the next item when
    // one ends; this server sends each clip's first second and holds the rest until the test ends.
    private val held = CountDownLatch(1)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        start()
    }

    @After
    fun stopServer() {
        held.countDown()
        server.stop(0)
    }

    private fun heldClip(name: String): String {
        val clip = AudioClip.wav(name, 600).readBytes()
        server.createContext("/$name") { exchange ->
            exchange.sendResponseHeaders(200, clip.size.toLong())
            exchange.responseBody.write(clip, 0, 44 + 16000)
            exchange.responseBody.flush()
            held.await()
        }
        return "http://127.0.0.1:${server.address.port}/$name"
    }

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
            AiBroadcastViewModel(type = 2, id = "q-1", title = "岳麓山红叶正当时", audioUrl = heldClip("q1.wav")),
            AiBroadcastViewModel(type = 2, id = "q-2", title = "橘子洲焰火今晚上演", audioUrl = heldClip("q2.wav"))), 0)
        ShadowLooper.idleMainLooper()
        service.openDetail()
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val titles = mapOf("q-1" to "岳麓山红叶正当时", "q-2" to "橘子洲焰火今晚上演")
        val first = titles.keys.first { service.isCurrentId(it) }
        val other = titles.keys.first { it != first }

        tap("下一条")
        assertTrue(service.isCurrentId(other))
        assertTrue(ScreenText.of(detail).toString(), ScreenText.of(detail).contains(titles[other]))

        tap("上一条")
        assertTrue(service.isCurrentId(first))
        assertTrue(ScreenText.of(detail).toString(), ScreenText.of(detail).contains(titles[first]))
    }
}

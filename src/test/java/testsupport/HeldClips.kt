package testsupport

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * Audio clips (see [AudioClip]) served over a local connection that sends each clip's first three seconds (the player starts once it holds 2.5 s)
 * and holds the rest until [close]: a player runs through a local file faster than real time, so a
 * test that looks at a playing item plays one of these, which stays playing until the test ends.
 */
class HeldClips : Closeable {
    private val held = CountDownLatch(1)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        start()
    }

    /** The address of a clip of [seconds] (its header tells the whole length). */
    fun url(name: String, seconds: Int = 600): String {
        val clip = AudioClip.wav(name, seconds).readBytes()
        server.createContext("/$name") { exchange ->
            exchange.sendResponseHeaders(200, clip.size.toLong())
            exchange.responseBody.write(clip, 0, minOf(clip.size, 44 + 3 * 16000))
            exchange.responseBody.flush()
            held.await()
        }
        return "http://127.0.0.1:${server.address.port}/$name"
    }

    override fun close() {
        held.countDown()
        server.stop(0)
    }
}

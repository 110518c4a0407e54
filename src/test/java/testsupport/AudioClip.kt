package testsupport

import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A silent WAV clip of [seconds] that the tests make (8 kHz, 16-bit mono), in the app's files folder. */
object AudioClip {

    @JvmStatic
    fun wav(name: String, seconds: Int): File {
        val rate = 8000
        val samples = ByteArray(rate * 2 * seconds)
        val out = ByteArrayOutputStream()
        val h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        h.put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVE".toByteArray())
        h.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        h.put("data".toByteArray()).putInt(samples.size)
        out.write(h.array()); out.write(samples)
        return File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(out.toByteArray()) }
    }
}

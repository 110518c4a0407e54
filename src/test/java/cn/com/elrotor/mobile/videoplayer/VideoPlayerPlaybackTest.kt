/*
 * Plays small local files through rememberVideoPlayerState inside a Compose activity and follows
 * the PlaybackState it reports. host() sets up the screen and pumps the main looper with runUntil
 * until the composition hands back the state. Each test then pumps again until the state it
 * expects is reached. One test plays a silent WAV file to COMPLETED, then checks the watch-history
 * record and the RELEASED state after release. The other points at a file that does not exist and
 * checks the ERROR state's code.
 */
package cn.com.elrotor.mobile.videoplayer

import android.content.Context
import org.robolectric.RuntimeEnvironment
import cn.com.elrotor.mobile.videoplayer.core.PlaybackObserver
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoHistorySourceMetadata
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.robolectric.Robolectric
import cn.com.elrotor.mobile.xhnmedia.VideoWatchHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * The app's player as a Compose screen holds it (rememberVideoPlayerState: the Media3 session behind
 * it) on small files the test makes.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerPlaybackTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun autoPlayRunsThroughItsStatesToCompletedAndRecordsTheWatchHistory() {
        // 400 ms of silence at 8000 Hz, written by silentWav below.
        val file = silentWav(File(context.cacheDir, "clip.wav"), millis = 400)
        // A linked set keeps each state once, in first-seen order; containsAll below ignores
        // order.
        val seen = linkedSetOf<PlaybackState>()
        val state = host(
            VideoSource(
                url = file.toURI().toString(),
                title = "clip",
                historyMetadata = VideoHistorySourceMetadata(newsId = "n-42", vid = "v-1", classId = "c-7", durationMs = 400),
            )
        )
        // Every change as the player tells it: the clip may play through between two polls.
        seen += state.uiState.value.playbackState
        state.addObserver(object : PlaybackObserver {
            override fun onStateChanged(oldState: PlaybackState, newState: PlaybackState, snapshot: PlaybackSnapshot) { seen += newState }
        })
        runUntil { state.uiState.value.playbackState == PlaybackState.COMPLETED }

        assertTrue("states seen: $seen", seen.containsAll(listOf(PlaybackState.PREPARING, PlaybackState.PLAYING, PlaybackState.COMPLETED)))
        // The record's ids come from historyMetadata (n-42, v-1); is_finish reads "1" once the
        // clip has reached COMPLETED.
        val record = VideoWatchHistory.videos().first()
        assertEquals("n-42", record.getString("news_id"))
        assertEquals("v-1", record.getString("video_id"))
        assertEquals("1", record.getString("is_finish"))
        state.controller.release()
        // No looper pumping happens between release and this check, so release must move the state
        // to RELEASED at once.
        assertEquals(PlaybackState.RELEASED, state.uiState.value.playbackState)
    }

    @Test
    fun aMissingFileEndsInTheErrorStateWithTheIoCode() {
        // gone.mp4 is never created, so opening it fails with file-not-found.
        val state = host(VideoSource(url = File(context.cacheDir, "gone.mp4").toURI().toString()))
        runUntil { state.uiState.value.playbackState == PlaybackState.ERROR }

        // errorCode holds the error's name as a string.
        assertEquals("ERROR_CODE_IO_FILE_NOT_FOUND", state.uiState.value.errorCode)
        state.controller.release()
    }

    /** A screen that plays [source] with an autoplaying player, as the media pages set theirs up. */
    private fun host(source: VideoSource): VideoPlayerState {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var state: VideoPlayerState? = null
        // autoPlay starts playback with no call from the test.
        val config = VideoPlayerConfig(autoPlay = true, resumeProgress = false)
        // state is set inside the composition, which runs only while the looper is pumped, hence
        // the runUntil before the !!.
        activity.setContent { state = rememberVideoPlayerState(source, config) }
        runUntil { state != null }
        return state!!
    }

    private fun runUntil(condition: () -> Boolean) {
        // The limit is sixty seconds of real time; past it, check throws IllegalStateException
        // with "timed out".
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round runs main-looper work due within 10 ms, then sleeps 2 ms of real time so
            // the player's background work can move on between rounds.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
    }

    /** A 16-bit mono PCM WAV file of silence. */
    private fun silentWav(file: File, millis: Int): File {
        val rate = 8000
        // Samples per second × seconds × 2 bytes per sample: 8000 × 400 / 1000 × 2 = 6400 bytes.
        val dataBytes = rate * millis / 1000 * 2
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is the file length minus 8: the 36 remaining header bytes plus the data,
        // 36 + 6400 = 6436 here.
        header.put("RIFF".toByteArray()).putInt(36 + dataBytes).put("WAVE".toByteArray())
        // fmt chunk: size 16, format 1 (PCM), 1 channel, the sample rate, byte rate rate×2, block
        // align 2, 16 bits per sample.
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(dataBytes)
        // ByteArray(dataBytes) is all zeros, which in signed 16-bit PCM is silence.
        file.writeBytes(header.array() + ByteArray(dataBytes))
        return file
    }
}

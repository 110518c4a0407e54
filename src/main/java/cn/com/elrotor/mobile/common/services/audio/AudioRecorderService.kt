package cn.com.elrotor.mobile.common.services.audio

import android.media.MediaRecorder
import androidx.appcompat.app.AppCompatActivity
import com.google.auto.service.AutoService
import java.io.File

/**
 * Records from the microphone into the app's cache folder (AAC in an .m4a file named after
 * [startRecord]'s fileName) for a web page; when recording stops the file's path goes to the
 * callback, unless it was cancelled (the file is then deleted). A set duration (seconds) stops it
 * by itself.
 */
@AutoService(IAudioRecorderService::class)
class AudioRecorderService : IAudioRecorderService {
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var callback: ((String) -> Unit)? = null

    override fun startRecord(
        fileName: String?, type: String?, sampleRate: Int, duration: Int, callback: (String) -> Unit,
        activity: AppCompatActivity
    ) {
        stopRecord(true)
        val name = (fileName?.takeIf { it.isNotBlank() } ?: "record_${System.currentTimeMillis()}").substringAfterLast('/')
        val out = File(activity.cacheDir, if (name.contains('.')) name else "$name.m4a")
        val r = MediaRecorder()
        r.setAudioSource(MediaRecorder.AudioSource.MIC)
        r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        if (sampleRate > 0) r.setAudioSamplingRate(sampleRate)
        if (duration > 0) {
            r.setMaxDuration(duration * 1000)
            r.setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecord(false)
            }
        }
        r.setOutputFile(out.absolutePath)
        r.prepare()
        r.start()
        recorder = r
        file = out
        this.callback = callback
    }

    override fun pause() {
        recorder?.pause()
    }

    override fun resume() {
        recorder?.resume()
    }

    override fun stopRecord(cancel: Boolean) {
        val r = recorder ?: return
        recorder = null
        runCatching { r.stop() }
        r.release()
        val out = file
        val cb = callback
        file = null
        callback = null
        if (cancel) out?.delete() else if (out != null) cb?.invoke(out.absolutePath)
    }
}

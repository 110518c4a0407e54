package cn.com.elrotor.mobile.common.services.audio

import android.media.MediaRecorder
import androidx.appcompat.app.AppCompatActivity
import com.google.auto.service.AutoService
import org.json.JSONObject
import java.io.File

/**
 * Records from the microphone into the app's cache folder (AAC in an .m4a file named after
 * [startRecord]'s fileName) for a web page; when recording completes, the page's callback call
 * with the file's path goes to the callback (the web page evaluates it); a cancelled recording's
 * file is deleted. A set duration (seconds) completes it by itself.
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
        stopRecord(false)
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
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecord(true)
            }
        }
        r.setOutputFile(out.absolutePath)
        try {
            r.prepare()
            r.start()
        } catch (e: Exception) {
            r.release()
            throw e
        }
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

    override fun stopRecord(complete: Boolean) {
        val r = recorder ?: return
        recorder = null
        val stopped = runCatching { r.stop() }.isSuccess
        r.release()
        val out = file
        val cb = callback
        file = null
        callback = null
        if (!complete || !stopped) out?.delete() else if (out != null) cb?.invoke("javascript:setRecordAudioResult(${JSONObject().put("file_path", out.absolutePath)})")
    }
}

package cn.com.elrotor.mobile.common.services.audio

import androidx.appcompat.app.AppCompatActivity

/** Records audio for a web page (the `recordAudio` call of the vmobile bridge). */
interface IAudioRecorderService {
    fun startRecord(fileName: String?, type: String?, sampleRate: Int, duration: Int, callback: (String) -> Unit, activity: AppCompatActivity)
    fun pause()
    fun resume()
    fun stopRecord(complete: Boolean)
}

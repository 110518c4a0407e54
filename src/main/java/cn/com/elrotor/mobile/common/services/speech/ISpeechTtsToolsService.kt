/*
 * Declares the voice settings of the text-to-speech engine: reading the voice parameters, checking
 * or picking a voice through a TtsCommonListener, and setting up with the application context.
 */
package cn.com.elrotor.mobile.common.services.speech

import android.content.Context

/** Voice (announcer) settings of the text-to-speech engine; implemented by speech/TtsTools. */
interface ISpeechTtsToolsService {
    fun getVoicerParameters(): Array<String>?
    fun checkVoicer(listener: TtsCommonListener?): Boolean
    fun showVoicerSelector(listener: TtsCommonListener?)
    fun init(applicationContext: Context?)

    /**
     * Each default below is an alias that forwards to one abstract member.
     */
    fun getSpeakerConfig(): Array<String>? = getVoicerParameters()
    fun getAnnouncer(): Array<String>? = getVoicerParameters()
    fun selectVoice(listener: TtsCommonListener?) { showVoicerSelector(listener) }
    fun selectAnnouncer(listener: TtsCommonListener?) { showVoicerSelector(listener) }
}

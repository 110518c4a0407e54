/*
 * Declares control of text-to-speech playback: a voice and speed, text given with or without a
 * listener, play, pause, resume, stop, destroy and a numeric play state.
 */
package cn.com.elrotor.mobile.common.services.speech

/** Text-to-speech player; implemented by speech/TtsPlayer. */
interface ISpeechTtsPlayerService {
    fun initVoicer(voiceName: String?, speed: Float)
    fun setPlayListener(listener: TtsPlayListener?)
    fun setTextWithListener(text: String?, listener: Any?)
    fun setText(text: String?)
    fun destroy()
    fun getPlayState(): Int
    fun pause()
    fun play()
    fun resume()
    fun stop()

    /**
     * These defaults are aliases that forward to the abstract members, so implementers override
     * only those.
     */
    fun setContent(text: String?, listener: Any?) { setTextWithListener(text, listener) }
    fun setTtsPlayListener(listener: TtsPlayListener?) { setPlayListener(listener) }
}

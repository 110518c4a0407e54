package cn.com.elrotor.mobile.common.services.speech

/** Playback callbacks of the TTS player; the player calls the onPlay* names. */
interface TtsPlayListener {
    fun onStarted()
    fun onPaused()
    fun onResumed()
    fun onStopped()
    fun onFinished()

    fun onPlayStart() { onStarted() }
    fun onPlayPause() { onPaused() }
    fun onPlayResume() { onResumed() }
    fun onPlayStop() { onStopped() }
    fun onPlayError() { onStopped() }
}

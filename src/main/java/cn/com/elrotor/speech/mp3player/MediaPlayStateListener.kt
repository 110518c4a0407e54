package cn.com.elrotor.speech.mp3player

/** What Mp3Player tells its owner on each playback status change. */
interface MediaPlayStateListener {
    fun start()
    fun pause()
    fun stop()
    fun onComplete()
    fun onSeekComplete()
}

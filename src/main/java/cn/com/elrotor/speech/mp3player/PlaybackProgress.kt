package cn.com.elrotor.speech.mp3player

/** Position and duration of the current track, in milliseconds (0 when nothing is loaded). */
data class PlaybackProgress(val position: Long = 0L, val duration: Long = 0L)

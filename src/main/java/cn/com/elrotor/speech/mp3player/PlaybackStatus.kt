package cn.com.elrotor.speech.mp3player

/** The status Mp3Player derives from its player's events. */
enum class PlaybackStatus {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    STOPPED,
    ERROR,
}

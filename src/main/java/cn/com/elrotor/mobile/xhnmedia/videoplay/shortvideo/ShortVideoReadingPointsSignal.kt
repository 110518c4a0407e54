package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

/** What a playback state change means for the short-video reading points timer. */
internal enum class ShortVideoReadingPointsSignal {
    /** Playback started: the 10-second wait begins. */
    START_PLAYING,

    /** Playback stopped: a pending wait is cancelled. */
    STOP,

    /** Nothing changes for the timer. */
    NO_OP,
}

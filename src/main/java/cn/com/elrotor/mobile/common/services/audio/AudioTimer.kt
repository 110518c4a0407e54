package cn.com.elrotor.mobile.common.services.audio

/** Sleep timer of the audio player: off, after the current item, or after 15/30/60 minutes. */
enum class AudioTimer {
    DISABLED,
    CURRENT,
    MIN15,
    MIN30,
    MIN60
}

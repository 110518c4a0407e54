/*
 * The three playback states; the player's isPlayingState is true only for PLAYING.
 */
package cn.com.elrotor.mobile.common.services.audio

enum class AudioPlayState {
    STOPPED,
    PLAYING,
    PAUSED
}

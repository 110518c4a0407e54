/*
 * Playback callbacks; VideoView uses onPlay to broadcast its row index and onPause to stop
 * playback.
 */
package cn.com.elrotor.mobile.video.listener;

public interface VideoPlayListener {

    void onPlay(); // 开始播放
    void onPause(); // 暂停播放
}

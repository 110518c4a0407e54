package cn.com.elrotor.mobile.video.videoview;

/**
 * position == -1 时 停止播放
 * position ！= -1 时 播放
 */
public class VideoViewPlayEvent {
    /**
     * Any value other than -1 is the list position that started playing.
     */
    public int position;

    public VideoViewPlayEvent(int position) {
        this.position = position;
    }
}

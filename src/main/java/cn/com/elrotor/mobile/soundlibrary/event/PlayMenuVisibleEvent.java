/*
 * Event object with no fields; its type alone carries the signal.
 */
package cn.com.elrotor.mobile.soundlibrary.event;

/**显示隐藏播放器控制条
 */
public class PlayMenuVisibleEvent {

    public PlayMenuVisibleEvent() {
        super();
    }
}

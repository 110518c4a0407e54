/*
 * Event payload holding a single hide flag, fixed when constructed.
 */
package cn.com.elrotor.mobile.video.event;

public class VideoHideEvent {
    public boolean hide;

    public VideoHideEvent(boolean hide) {
        this.hide = hide;
    }
}

/*
 * Event payload holding a single switchOn flag, fixed when constructed.
 */
package cn.com.elrotor.mobile.video.event;

public class VideoSwitchEvent {
    public boolean switchOn;

    public VideoSwitchEvent(boolean switchOn) {
        this.switchOn = switchOn;
    }
}

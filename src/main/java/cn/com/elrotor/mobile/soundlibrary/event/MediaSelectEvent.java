/*
 * Event object carrying one selected flag, set by the constructor.
 */
package cn.com.elrotor.mobile.soundlibrary.event;

/**媒体选择
 */
public class MediaSelectEvent {

    public MediaSelectEvent(boolean selected) {
        super();
        this.selected = selected;
    }

    public boolean selected;
}

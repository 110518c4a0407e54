/*
 * Event holding one public flag for whether the screen should stay on.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class KeepScreenOnEvent {

    /**
     * The false initializer is always overwritten, because the only constructor assigns this
     * field.
     */
    public boolean isKeepScreenOn = false;

    public KeepScreenOnEvent(boolean isKeepScreenOn){
        this.isKeepScreenOn = isKeepScreenOn;
    }
}

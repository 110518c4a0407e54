/*
 * Event carrying one color string, stored exactly as passed to the constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class SetWebBgColorEvent {
    public String color = null;

    public SetWebBgColorEvent(String color){
        this.color = color;
    }
}

/*
 * Event carrying one title string, stored as passed to its constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class SetWebTitleEvent {

    public String title;

    public SetWebTitleEvent(String title){
        this.title = title;
    }
}

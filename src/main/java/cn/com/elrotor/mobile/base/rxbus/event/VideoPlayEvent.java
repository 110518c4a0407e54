/*
 * Event with one public flag named isBeginOrEnd, assigned by its constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class VideoPlayEvent {

	public VideoPlayEvent(boolean isBeginOrEnd){
		this.isBeginOrEnd = isBeginOrEnd;
	}
	public boolean isBeginOrEnd=false;
}

/*
 * Event carrying one public play-status flag, assigned by its constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class VideoPlayStatusEvent {
	public VideoPlayStatusEvent(boolean isPlay){
		this.isPlay = isPlay;
	}
	public boolean isPlay=false;
}

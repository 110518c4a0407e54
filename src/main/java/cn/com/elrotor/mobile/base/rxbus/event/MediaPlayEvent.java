/*
 * Event object carrying one public play flag, assigned by its sole constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

//音频 视频 播放完成之后给答题专用的
public class MediaPlayEvent {

	public MediaPlayEvent(boolean isPlay){
		this.isPlay = isPlay;
	}
	public boolean isPlay=false;
}

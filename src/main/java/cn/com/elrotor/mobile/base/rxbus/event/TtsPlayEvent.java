/*
 * Event with one public play flag, assigned by its only constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

//tts广播专用
public class TtsPlayEvent {

	public TtsPlayEvent(boolean isPlay){
		this.isPlay = isPlay;
	}
	public boolean isPlay=false;
}

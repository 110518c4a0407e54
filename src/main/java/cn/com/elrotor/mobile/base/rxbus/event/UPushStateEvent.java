/*
 * Event carrying one device token string, stored as passed in.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class UPushStateEvent {
	public UPushStateEvent(String deviceToken){
		this.deviceToken = deviceToken;
	}

	public String deviceToken;
}

/*
 * Event object holding a single public allow flag, assigned by its constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class AllowMobileNetworkEvent {
	public AllowMobileNetworkEvent(boolean isAllow){
		this.isAllow = isAllow;
	}
	public boolean isAllow=false; 
}

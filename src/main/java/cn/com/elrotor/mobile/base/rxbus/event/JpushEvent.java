/*
 * Event object with one public push flag, assigned at construction.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class JpushEvent {
	
	public JpushEvent(boolean isPush){
		this.isPush = isPush;
	}
	public boolean isPush=false; 
}

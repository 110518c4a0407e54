/*
 * Carries either a message count or a new-system-message flag; each constructor sets one, leaving
 * the other at zero or false.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class MessageEvent {
	
	public MessageEvent(int myMessageNum){
		this.myMessageNum = myMessageNum;
	}
	public MessageEvent(boolean hasNewSystemMessage){
		this.hasNewSystemMessage = hasNewSystemMessage;
	}

	public int myMessageNum = 0;
	public boolean hasNewSystemMessage = false;
}

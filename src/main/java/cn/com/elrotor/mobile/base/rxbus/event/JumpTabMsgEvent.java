/*
 * Mutable holder of a tab index and an Android Message; index stays zero and Msg null until their
 * setters run.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

import android.os.Message;

/*
 * Des: 跳转bottom底部Tab页面
 */

public class JumpTabMsgEvent {

	int index;
	Message Msg;

	public int getIndex() {
		return index;
	}

	public Message getMsg() {
		return Msg;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMsg(Message msg) {
		Msg = msg;
	}

}

/*
 * Mutable event holding an id, a zan count and an Android Message; either constructor builds it,
 * and setters can change any field afterwards.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

import android.os.Message;

//发布评论之后的回掉
public class CommentEvent {

	public CommentEvent(String id,int zan){
		this.id = id;
		this.zan = zan;
	}
	String id;
	int zan;
	Message Msg;

	public String getId() {
		return id;
	}

	public Message getMsg() {
		return Msg;
	}

	public int getZan() {
		return zan;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsg(Message msg) {
		Msg = msg;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}

	/**
	 * Leaves id and Msg null and zan zero until the setters are called.
	 */
	public CommentEvent(){

	}

}

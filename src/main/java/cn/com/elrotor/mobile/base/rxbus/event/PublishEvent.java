/*
 * Mutable holder of one success flag, false until setSuccess is called.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

//发布爆料回掉
public class PublishEvent {


	boolean isSuccess;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean success) {
		isSuccess = success;
	}
}

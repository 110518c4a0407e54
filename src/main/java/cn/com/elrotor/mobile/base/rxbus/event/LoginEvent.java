/*
 * Event carrying a single public login-state flag set through its constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

public class LoginEvent {

	public LoginEvent(boolean isLogin){
		this.isLogin = isLogin;
	}
	public boolean isLogin=false; 
}

package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Login (true) or logout (false) happened.
 */
public class LoginEvent {
	public boolean isLogin;
	public boolean success;

	public LoginEvent(boolean isLogin) {
		this.isLogin = isLogin;
		this.success = isLogin;
	}

	public boolean isLoggedIn() {
		return isLogin;
	}
}

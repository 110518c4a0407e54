package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The result of the captcha page (read from its JSON): ticket and randStr, or token and extra.
 */
public class VerifyEvent {
	public String ticket;
	public String randStr;
	public String token;
	public String extra;
}

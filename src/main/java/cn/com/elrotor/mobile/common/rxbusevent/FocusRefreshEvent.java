package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Refreshes the followed lists: type 0 the personal focus list, 1 the theme list.
 */
public class FocusRefreshEvent {
	public int type;

	public FocusRefreshEvent(int type) {
		this.type = type;
	}
}

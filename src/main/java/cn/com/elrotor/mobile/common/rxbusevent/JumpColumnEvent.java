package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Jumps to a column of the news page, by classId or by columnId.
 */
public class JumpColumnEvent {
	public int type;
	public String classId;
	public String columnId;

	public JumpColumnEvent() {
	}

	public JumpColumnEvent(int type) {
		this.type = type;
	}
}

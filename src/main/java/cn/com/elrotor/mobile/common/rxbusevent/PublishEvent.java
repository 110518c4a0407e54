package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * A comment or post was published; isSuccess tells whether the server took it.
 */
public class PublishEvent {
	public boolean isSuccess;
	public int type;

	public PublishEvent() {
	}

	public PublishEvent(int type) {
		this.type = type;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public boolean shouldRefresh() {
		return isSuccess();
	}

	public boolean isReply() {
		return isSuccess();
	}
}

package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The upload state of a witness post: 0 done, other values in progress.
 */
public class WitnessSubmitStateEvent {
	public int state;

	public WitnessSubmitStateEvent(int state) {
		this.state = state;
	}
}

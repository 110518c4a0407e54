package cn.com.elrotor.loginutil.event;

/**
 * Posted when a phone number was bound to the account; success tells the outcome.
 */
public class BandPhoneEvent {
    public boolean success;
    public int type;

    public BandPhoneEvent(int type) {
        this.type = type;
    }
}

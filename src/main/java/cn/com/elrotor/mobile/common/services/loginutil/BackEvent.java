package cn.com.elrotor.mobile.common.services.loginutil;

/** Posted by a page to ask its hosting activity to close. */
public class BackEvent {
    public final int type;

    public BackEvent(int type) {
        this.type = type;
    }
}

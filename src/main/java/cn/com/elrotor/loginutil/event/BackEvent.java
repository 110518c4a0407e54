/*
 * Carries a single back flag, false until setBack changes it.
 */
package cn.com.elrotor.loginutil.event;

public class BackEvent {
    private boolean back;

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }
}

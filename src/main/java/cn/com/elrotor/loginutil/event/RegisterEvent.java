package cn.com.elrotor.loginutil.event;

/**
 * Posted after a registration attempt, with the phone and password it used.
 */
public class RegisterEvent {
    public boolean success;
    public int type;
    public String phone;
    public String password;

    public RegisterEvent(int type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }
}

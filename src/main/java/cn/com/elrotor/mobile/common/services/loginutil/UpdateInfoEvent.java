package cn.com.elrotor.mobile.common.services.loginutil;

/** Posted when the signed-in user's profile changed; updated says whether it must be read again. */
public class UpdateInfoEvent {
    private final boolean updated;

    public UpdateInfoEvent(boolean updated) {
        this.updated = updated;
    }

    public UpdateInfoEvent(int updated) {
        this(updated != 0);
    }

    public boolean isUpdated() {
        return updated;
    }

    public boolean isUpdate() {
        return isUpdated();
    }
}

/*
 * Carries one infoUpdated flag, set by the one-argument constructor or setInfoUpdated; the
 * no-argument constructor leaves it false.
 */
package cn.com.elrotor.loginutil.event;

/**
 * 个人信息更新事件
 */
public class UpdateInfoEvent {
    private boolean infoUpdated;

    public UpdateInfoEvent() {
    }

    /*
        获取信息更新状态
     */
    public boolean isInfoUpdated() {
        return infoUpdated;
    }

    public UpdateInfoEvent(boolean infoUpdated) {
        this.infoUpdated = infoUpdated;
    }

    public void setInfoUpdated(boolean infoUpdated) {
        this.infoUpdated = infoUpdated;
    }
}

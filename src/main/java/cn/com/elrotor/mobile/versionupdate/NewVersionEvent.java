package cn.com.elrotor.mobile.versionupdate;

/**
 * Posted when an update check has an answer: the newest version's name and code, and whether it
 * is newer than the installed one.
 */
public class NewVersionEvent {
    public final String versionName;
    public final long versionCode;
    public final boolean hasNewVersion;

    public NewVersionEvent(String versionName, long versionCode, boolean hasNewVersion) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.hasNewVersion = hasNewVersion;
    }
}

/*
 * Application base that records a start time, exposes a static instance and an app-type flag, and
 * can tell whether it runs in a named process. onCreate sets INSTANCE and sIsXinhunan, so both are
 * only meaningful after it has run. getProcessName finds the current process by matching its pid
 * in the system's running-process list.
 */
package cn.com.elrotor.mobile.base.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.com.elrotor.mobile.base.R;

import java.util.List;

public class BaseApplication extends Application {


    /**
     * Set when the class is initialized, so logCostTimeFromStart logs the milliseconds elapsed
     * since then; for example, it logs 1500 if initialization happened 1.5 seconds earlier.
     */
    public static long sStartTime = System.currentTimeMillis();
    public static BaseApplication INSTANCE;
    public static boolean sIsXinhunan;
    public static boolean isMainActivityInTask = false;

    public static void logCostTimeFromStart(String tag) {
        Log.d(tag, System.currentTimeMillis() - sStartTime + "");
    }

    /**
     * 发布版本请设置为false
     */
    private boolean isDebug = false;


    public boolean isDebug() {
        return isDebug;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    protected boolean isMainProcess(String mainProcessPackageName) {
        String processName = getProcessName(this);
        // An unknown process name yields false rather than an exception.
        return processName != null && processName.equals(mainProcessPackageName);
    }

    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        // The system may return null here; that case is reported as an unknown name (null).
        if (processInfoList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == android.os.Process.myPid() && info.processName != null) {
                return info.processName;
            }
        }

        return null;
    }


    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // True only when the app_type string resource is exactly "0".
        sIsXinhunan = getString(R.string.app_type).equals("0");
    }

}

package cn.com.elrotor.mobile.wxhn.util;

import android.util.Log;

/** Log lines of the oldest program, written only while Content.DEBUG is on. */
public class Logcat {
    private static final String TAG = "wxhn";

    public static void I(String msg) {
        if (Content.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void D(String msg) {
        if (Content.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void Log(String msg) {
        if (Content.DEBUG) {
            Log.v(TAG, String.valueOf(msg));
        }
    }
}

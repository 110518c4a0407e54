/*
 * Forwards to android.util.Log at four levels. Each level has one variant that uses TAG and one
 * that takes the caller's tag. Messages pass through String.valueOf, so a null message is logged
 * as "null" rather than handed to Log as null.
 */
package cn.com.elrotor.mobile.base.util;

import android.util.Log;

/** The app's log, under one tag (or the given one): D debug, I info, W warning, E error. */
public final class Logcat {
    /**
     * The shared tag, so logs from all callers can be filtered together.
     */
    public static final String TAG = "xhn";

    private Logcat() {
    }

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void I(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void W(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void W(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void E(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

// Stand-in for QuickTracking (com.quick.qt), not served here: the event and page calls. Nothing
// is collected or sent outside the app.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.Map;

public final class QtTrackAgent {

    private QtTrackAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void setPageProperty(Context context, String pageName, Map<String, Object> properties) {
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> properties) {
    }

    public static void clearGlobalProperties(Context context) {
    }

    public static void onProfileSignIn(String uid) {
    }

    public static void onProfileSignOff() {
    }

    /** Starts a timer for the event and answers the name the other timer calls take. */
    public static String eventTimerStart(Context context, String eventName) {
        return eventName;
    }

    public static void eventTimerPause(String eventName) {
    }

    public static void eventTimerResume(String eventName) {
    }

    public static void eventTimerEnd(String eventName) {
    }

    public static void setTimerProperties(String eventName, Map<String, Object> properties) {
    }
}

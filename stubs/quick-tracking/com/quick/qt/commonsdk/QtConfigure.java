// Stand-in for QuickTracking (com.quick.qt), not served here: the SDK set-up. Nothing is
// collected or sent outside the app, so no device id is ever assigned.
package com.quick.qt.commonsdk;

import android.content.Context;

import com.quick.qt.analytics.timeevent.BGDurationMode;

public final class QtConfigure {

    private QtConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
    }

    public static void setEventTimeInterval(long interval) {
    }

    public static void setEventTimeBgMode(BGDurationMode mode) {
    }

    public static void resetStorePath() {
    }

    /** The id the collection server assigns; no server is reached here, so there is none. */
    public static String getUMIDString(Context context) {
        return null;
    }
}

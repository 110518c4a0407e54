// Stand-in for Umeng UYuMao (com.uyumao.sdk), not served here: the device-signal collector is
// not rebuilt; nothing is collected.
package com.uyumao.sdk;

import android.content.Context;

public final class UYMManager {

    private UYMManager() {
    }

    public static void enableYm6(Context context, boolean enable) {
    }
}

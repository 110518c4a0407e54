// Stand-in for Baidu Push (com.baidu.android.pushservice), not served here: the push service is
// not rebuilt, so starting and stopping it do nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}

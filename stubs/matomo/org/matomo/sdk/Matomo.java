// Stand-in for the Matomo Android SDK (org.matomo.sdk), not served here: the analytics service is
// not rebuilt; trackers are built and take screens, and nothing is sent outside the app.
package org.matomo.sdk;

import android.content.Context;

public class Matomo {

    private static Matomo instance;

    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}

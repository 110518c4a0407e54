package cn.com.elrotor.mobile.base.widget;

import android.content.Context;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.network.ServerSetting;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

/** The app's one Matomo tracker: the site of this app, reporting to the server of the one setting. */
public final class MatomoTracker {
    private static Tracker tracker;

    private MatomoTracker() {
    }

    public static synchronized Tracker getTracker(Context context) {
        if (tracker == null) {
            int siteId = Integer.parseInt(ComposeBaseApplication.instance.siteId());
            tracker = TrackerBuilder.createDefault(ServerSetting.baseUrl() + "matomo.php", siteId)
                    .build(Matomo.getInstance(context.getApplicationContext()));
        }
        return tracker;
    }
}

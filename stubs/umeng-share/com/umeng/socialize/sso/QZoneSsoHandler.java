// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) a
// platform handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }
}

// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) a
// platform handler with the app id and key it signs in with.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMSsoHandler {

    protected final Activity activity;
    protected final String appId;
    protected final String appKey;
    protected boolean addedToSocialSDK;

    public UMSsoHandler() {
        this(null, null, null);
    }

    public UMSsoHandler(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
        addedToSocialSDK = true;
    }
}

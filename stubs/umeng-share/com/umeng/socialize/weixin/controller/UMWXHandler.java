// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) the
// WeChat handler, posting to a chat or (setToCircle) to Moments.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}

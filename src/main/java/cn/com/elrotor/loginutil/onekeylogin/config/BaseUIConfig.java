package cn.com.elrotor.loginutil.onekeylogin.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-key login page styles: holds the host activity and the auth helper, and the
 * screen size in the orientation the page will take.
 */
public abstract class BaseUIConfig {
    public Activity activity;
    public Context context;
    public PhoneNumberAuthHelper authHelper;
    public int screenWidth;
    public int screenHeight;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    /**
     * Installs this style's page configuration on the auth helper.
     */
    public abstract void configureAuthUi();

    /**
     * Screen size in pixels for the given orientation: a portrait orientation takes the shorter
     * side as width.
     */
    protected void updateScreenSize(int orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        screenWidth = landscape ? longer : shorter;
        screenHeight = landscape ? shorter : longer;
    }
}

package cn.com.elrotor.loginutil.activity;

import android.content.res.Resources;

/**
 * Agreement and privacy page addresses carry the app id at their end.
 */
public class AgreementUrlHelper {
    public static String buildUrl(Resources resources, int appIdRes, StringBuilder url) {
        return url.append(resources.getString(appIdRes)).toString();
    }

    public static String appendString(Resources resources, int appIdRes, StringBuilder url) {
        return buildUrl(resources, appIdRes, url);
    }

    public static String appendAppId(Resources resources, int appIdRes, StringBuilder url) {
        return buildUrl(resources, appIdRes, url);
    }
}

/*
 * Holds one public string constant that serves as the preference key for app configuration data.
 */
package cn.com.elrotor.mobile.common.basicdata.appconfig;

import org.jetbrains.annotations.NotNull;

public final class AppConfigInstanceKt {

   @NotNull
   public static final String APP_CONFIG_PREF_KEY = "pref_key_xhn_cloud_app_config_v2";
}

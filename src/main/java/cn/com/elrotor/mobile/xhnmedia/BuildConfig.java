/**
 * Build constants of the media module, in the form the Android build generates them (the
 * program is the release build).
 */
package cn.com.elrotor.mobile.xhnmedia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.com.elrotor.mobile.xhnmedia";
  public static final String BUILD_TYPE = "release";
}

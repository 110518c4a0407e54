/*
 * Holds the app's fixed settings: a debug switch, SharedPreferences file and key names for login
 * and help-read state, the logo file name, and the storage folder path built from the external
 * storage root.
 */
package cn.com.elrotor.mobile.hnrb.unit;

import android.os.Environment;

/**
 * 常量类
 */
public class Content {

	/**
	 * Stack调试标志 true：输出调试信息，false: 不输出调试信息
	 */
	public static final boolean DEBUG = false;

	public static final String LOGIN_PREFERENCES = "LOGIN_PREFERENCES";
	public static final String PREFERENCES_READ_HELP = "PREFERENCES_READ_HELP";
	public static final String KEY_READ_HELP = "KEY_READ_HELP";

	public static final String KEY_ISLOGIN = "KEY_ISLOGIN";
	public static final String KEY_LOGIN_USERNAME = "KEY_LOGIN_USERNAME";
	public static final String KEY_LOGIN_USERAGENT = "KEY_LOGIN_USERAGENT";
	public static final String KEY_LOGIN_USERAUTH = "KEY_LOGIN_USERAUTH";

	public static final String LogoName = "ic_launcher.png";

	/***
	 * 获得外部存储上的本地目录
	 * 
	 * @return 目录路径
	 */
	public static String getLocalFolder() {
		// The path is rebuilt on every call from the current external storage root, so a storage
		// root of "/sdcard" gives "/sdcard/hnrb", with no trailing slash.
		return new StringBuilder().append(
				Environment.getExternalStorageDirectory().getAbsolutePath())
				.append("/hnrb").toString();
	}
}

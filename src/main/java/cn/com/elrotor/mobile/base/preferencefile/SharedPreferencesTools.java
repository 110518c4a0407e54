/*
 * Stores app settings and small pieces of cached state in Android SharedPreferences through pairs
 * of static getters and setters, each pair sharing a preferences file name and a key. Most values
 * go into the CONFIG file, while user info, location, columns, messages, likes, read news, guides,
 * update data and activity data each have their own file. Each setter writes through
 * Editor.commit, which writes synchronously before returning. A few reads combine files: the like
 * checks consult the vvip list in CONFIG and the uid in USERINFO, and the login checks read
 * USERINFO fields. Getters return fixed defaults when a key has never been written.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.SecretUtil;
import cn.com.elrotor.mobile.base.util.Tools;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences读写工具
 *         <p>
 *         注意：本类非线程安全，在不同线程进行set操作可能会出现问题。
 */
public class SharedPreferencesTools {

	// 指南前缀
	private static final String SP_GUIDE = "help";
	public static final String XHNH_CACHE = "xhnh_cache";
	public static final String XHNH_CACHE_MAIN = "xhnh_cache_main";
	public static final String XIANG_YING_CACHE = "xiang_ying_cache";
	public static final String XIANG_YING_CACHE_MAIN = "xiang_ying_cache_main";
	// 新闻操作指南key，该指南不再显示
	public static final String GUIDE_NEWS_OPERATIONS = "guide_new_operations";
	/**
	 * Public guide keys that callers can pass as the type argument of cancelGuide and isShowGuide,
	 * which keep each one as a boolean in the help file.
	 */
	public static final String GUIDE_DETAIL_BACK = "to_back";
	public static final String GUIDE_VERSION = "showhelp_8_0";
	public static final String GUIDE_DETAIL_TEXTSIZE = "guide_detail_textsize";
	// 电子报指南
	private static final String PAPER_GUIDE = "paper_help";
	// 存储已读ID的sp名字
	private static final String READ_SP_CONFIG = "READ_CONFIG";
	// 配置文件SharePrefrence名称
	private static final String SP_CONFIG = "CONFIG";
	/**
	 * Names of preference files used below; a getter and its setter must use the same file and
	 * key, otherwise the getter silently returns its default.
	 */
	private static final String SP_CONTACT = "news_concact";
	private static final String SP_LOCATION = "CURRENTCITY";
	private static final String SP_COLUMN = "lanmu";
	private static final String SP_CITY_COLUMN = "current_city";
	private static final String SP_AREAS_REFRESH_TIME = "news_areas_refresh_time";
	private static final String SP_APP_IFNO = "app_info";
	private static final String SP_PUSH = "push";
	private static final String SP_LAST_TIME = "lasttime";
	private static final String SP_MESSAGE = "message";
	private static final String SP_ZAN = "dianzan";
	private static final String SP_UPDATE = "update";
	/**
	 * Public so other code can open the user-info file directly; getUserInfo reads any key from it
	 * and clearUserInfo wipes all of it.
	 */
	public static final String SP_USER = "USERINFO";
	/**
	 * Key names inside the update file, not file names of their own.
	 */
	private static final String SP_NEW_VERSION = "new_version";
	private static final String SP_NEW_VERSION_CODE = "new_version_code";
	private static final String SP_IF_THE_LATEST_VERSION = "the_latest_version";
	/**
	 * File name for per-column refresh times; inside it each classid is its own key.
	 */
	private static final String SP_NEWS_REFRESH_TIME = "news_refresh_time";
	private static final String THEME_MAIN_TAB = "theme_main_tab";
	private static final String THEME_NEWS_TOP = "theme_news_top";
	/**
	 * Key inside the CONFIG file, not a separate file.
	 */
	private static final String SP_ALLOW_SCHEME = "all_scheme";
	private static final String HUODONG = "huodong";
	/**
	 * Key inside CONFIG, like the big-screen key below.
	 */
	private static final String SP_PUSH_DEVICE_TOKEN = "push_device_token";
	private static final String XHN_BIG_SCREEN_MODE_ENABLE = "xhn_big_screen_mode_enable";
	public static final String IS_LAZY_LOADING_ENABLED = "is_lazy_loading_enabled";

	/**
	 * Reads through the application instance instead of a passed Context, so
	 * BaseApplication.INSTANCE must be set before any call; the default true applies while nothing
	 * is stored under this key.
	 */
	public static boolean isLazyLoadingEnabled() {
		return BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE)
			.getBoolean(IS_LAZY_LOADING_ENABLED, true);
	}

	/**
	 * 推送开关
	 */
	private static final String IS_PUSH_ENABLED_V2 = "is_push_enabled_v2";

	public static void setPushEnable(boolean isPushEnable) {
		// Uses the same CONFIG file as the Context-based methods, since getSharedPreferences
		// returns the same preferences for the same name and mode.
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(IS_PUSH_ENABLED_V2, isPushEnable);
		// commit returns a success flag that is ignored here, as in the other setters of this
		// class.
		editor.commit();
	}

	/**
	 * 推送是否开启，默认开启
	 */
	public static Boolean getPushEnable() {
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(IS_PUSH_ENABLED_V2, true);
	}

	/**
	 * Key for a timestamp in milliseconds since the epoch.
	 */
	private static final String NOTIFICATION_DIALOG_SHOW_TIME = "notification_dialog_show_time";
	public static void setNotificationDialogShowTime() {
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Takes no argument and stores the current wall-clock time, so callers get the elapsed
		// time by subtracting the read value from System.currentTimeMillis().
		editor.putLong(NOTIFICATION_DIALOG_SHOW_TIME, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * 通知弹窗上次显示的时间，未记录时为-1
	 */
	public static long getNotificationDialogShowTime() {
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// A real currentTimeMillis value is not negative, so the default is distinguishable from
		// any stored time.
		return sharedPreferences.getLong(NOTIFICATION_DIALOG_SHOW_TIME, -1);
	}

	/**
	 * 当前设备推送token
	 */
	public static void setPushDeviceToken(String string) {
		// The token is stored exactly as passed, null included, in CONFIG under
		// SP_PUSH_DEVICE_TOKEN.
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(SP_PUSH_DEVICE_TOKEN, string);
		editor.commit();
	}

	public static String getPushDeviceToken() {
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// Returns an empty string rather than null when no token is stored, so callers test it
		// with TextUtils.isEmpty.
		return sharedPreferences.getString(SP_PUSH_DEVICE_TOKEN, "");
	}

	/**
	 * 设置大屏模式是否启用
	 */
	public static void setXhnBigScreenModeEnable(boolean bigScreenModeEnable) {
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(XHN_BIG_SCREEN_MODE_ENABLE, bigScreenModeEnable);
		editor.commit();
	}

	/**
	 * 大屏模式是否启用，默认不启用
	 */
	public static boolean getXhnBigScreenModeEnable() {
		// Defaults to false, unlike the push switch, which defaults to true.
		SharedPreferences sp = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, android.content.Context.MODE_PRIVATE);
		return sp.getBoolean(XHN_BIG_SCREEN_MODE_ENABLE, false);
	}

	// 跳转频道
	private static final String XYX_JUMP_CHANNEL = "xyx_jum_channel";
	/**
	 * Separate key for the services flag; the channel key above holds a string, this one a
	 * boolean.
	 */
	private static final String XYX_SERVICES_JUMP_CHANNEL = "xyx_services_jum_channel";

	public static void setJumpNewsChannel(String info) {
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(XYX_JUMP_CHANNEL, info);
		editor.commit();
	}

	public static String getJumpNewsChannel() {
		SharedPreferences sp = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, android.content.Context.MODE_PRIVATE);
		// Empty string when no channel has been stored.
		return sp.getString(XYX_JUMP_CHANNEL, "");
	}

	public static void setJumpServices(boolean info) {
		SharedPreferences sharedPreferences = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(XYX_SERVICES_JUMP_CHANNEL, info);
		editor.commit();
	}

	public static Boolean getJumpServices() {
		SharedPreferences sp = BaseApplication.INSTANCE.getSharedPreferences(SP_CONFIG, android.content.Context.MODE_PRIVATE);
		// False when the flag has never been written.
		return sp.getBoolean(XYX_SERVICES_JUMP_CHANNEL, false);
	}

	/**
	 * 获取主界面初始显示tab
	 */
	public static String getMainTab(Context context) {
		// The main tab lives in its own file under the key main_tab, separate from CONFIG.
		SharedPreferences sp = context.getSharedPreferences(THEME_MAIN_TAB, android.content.Context.MODE_PRIVATE);
		return sp.getString("main_tab", "");
	}

	/**
	 * 设置主界面初始显示tab
	 */
	public static void setMainTab(Context context, String mainTab) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(THEME_MAIN_TAB, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("main_tab", mainTab);
		editor.commit();
	}

	public static String getRefreshText(Context context) {
		// Same CONFIG file as the methods that use BaseApplication, here opened through the
		// caller's Context.
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		return sp.getString("refresh_text", "");
	}

	public static void setRefreshText(Context context, String refreshText) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("refresh_text", refreshText);
		editor.commit();
	}

	/**
	 * 自增生成并保存订阅的classid
	 */
	public static int getDingyueClassidByAutoPlus(Context context) {
		// Reads the counter, adds one and writes it back; on the first call nothing is stored, so
		// 100000000 + 1 = 100000001 is saved and returned, and the next call returns 100000002.
		SharedPreferences sp = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		int num = sp.getInt("Dingyue_ID_NUM", 100000000) + 1;
		Editor editor = sp.edit();
		editor.putInt("Dingyue_ID_NUM", num);
		editor.commit();
		// The returned number equals the value just committed, so each call yields the next value
		// in sequence.
		return num;
	}

	/**
	 * 获取公示公告分类id
	 */
	public static String getGongShiGongGaoTypeId(Context context) {
		// String id in CONFIG, empty until setGongShiGongGaoTypeId stores one.
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		return sp.getString("GongShiGongGaoTypeId", "");
	}

	/**
	 * 设置公示公告分类id
	 */
	public static void setGongShiGongGaoTypeId(Context context, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("GongShiGongGaoTypeId", value);
		editor.commit();
	}

	/**
	 * 获取选择的城市
	 */
	public static String getCurSelectCity(Context context) {
		// The current_city file holds three separate keys: city, local_city and ignore.
		SharedPreferences sp = context.getSharedPreferences(SP_CITY_COLUMN, Context.MODE_PRIVATE);
		return sp.getString("city", "");
	}

	/**
	 * 设置选择的城市
	 */
	public static void setCurSelectCity(Context context, String city) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CITY_COLUMN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("city", city);
		editor.commit();
	}

	/**
	 * 获取本地城市
	 */
	public static String getLocalCurSelectCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CITY_COLUMN, Context.MODE_PRIVATE);
		// Unlike the other city keys, this one falls back to a fixed city name rather than an
		// empty string when nothing is stored.
		return sp.getString("local_city", "长沙");
	}

	/**
	 * 设置本地城市
	 */
	public static void setLocalCurSelectCity(Context context, String city) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CITY_COLUMN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("local_city", city);
		editor.commit();
	}

	/**
	 * 获取忽略的城市
	 */
	public static String getIgnoreCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CITY_COLUMN, Context.MODE_PRIVATE);
		// Empty string when no city has been set to be ignored.
		return sp.getString("ignore", "");
	}

	/**
	 * 设置忽略的城市
	 */
	public static void setIgnoreCity(Context context, String city) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CITY_COLUMN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("ignore", city);
		editor.commit();
	}

	public static String getNewsTopbg(Context context) {
		// Kept in the theme_news_top file under news_top_bg, empty by default.
		SharedPreferences sp = context.getSharedPreferences(THEME_NEWS_TOP, Context.MODE_PRIVATE);
		return sp.getString("news_top_bg", "");
	}

	public static void setNewsTopbg(Context context, String newsTopBg) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(THEME_NEWS_TOP, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("news_top_bg", newsTopBg);
		editor.commit();
	}

	public static long getNewsRefreshTime(Context context, String classid) {
		SharedPreferences sp = context.getSharedPreferences(SP_NEWS_REFRESH_TIME, Context.MODE_PRIVATE);
		// The default is the current time, so for a classid never stored the result equals now and
		// an elapsed-time check computed from it comes out near zero.
		return sp.getLong(classid, System.currentTimeMillis());
	}

	/**
	 * classid is used directly as the key, giving each column its own timestamp entry in this
	 * file.
	 */
	public static void setNewsRefreshTime(Context context, String classid, long time) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NEWS_REFRESH_TIME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putLong(classid, time);
		editor.commit();
	}

	public static void setLastNickName(Context context, String lastName) {
		// Writes username into USERINFO, the file clearUserInfo wipes; any exception is printed
		// and not rethrown to the caller.
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString("username", lastName);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Name and code are put in one editor and committed together, so both keys change in the same
	 * write.
	 */
	public static void setNewVersion(Context context, String newverison, String newVersionCode) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(SP_NEW_VERSION, newverison);
		editor.putString(SP_NEW_VERSION_CODE, newVersionCode);
		editor.commit();
	}

	/**
	 * 获得保存的新版本名和版本号，未保存时为当前安装的版本
	 */
	public static String[] getNewVersion(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE);
		// Falls back to the installed version from Tools; the code is kept as text, so the int
		// from getVersionCode is converted with String.valueOf, and index 0 holds the name, index
		// 1 the code.
		return new String[] { sharedPreferences.getString(SP_NEW_VERSION, Tools.getVersion()),
				sharedPreferences.getString(SP_NEW_VERSION_CODE, String.valueOf(Tools.getVersionCode())) };
	}

	/**
	 * Flag read back by ifTheLatestVersion, which returns false until this is set.
	 */
	public static void setIfTheLatestVersion(Context context, boolean ifLastVersion) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(SP_IF_THE_LATEST_VERSION, ifLastVersion);
		editor.commit();
	}

	/**
	 * Stored as text under updateDateInMills; no parsing or conversion happens here.
	 */
	public static void setUpdateDate(Context context, String updateDate) {
		SharedPreferences sp = context.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("updateDateInMills", updateDate);
		editor.commit();
	}

	public static String getUpdateDate(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE);
		return sp.getString("updateDateInMills", "");
	}

	public static boolean ifTheLatestVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE);
		return sp.getBoolean(SP_IF_THE_LATEST_VERSION, false);
	}

	/**
	 * Returns what setUuidToken stored under a1, which is the output of SecretUtil.startOneStep
	 * rather than the uuid originally passed in.
	 */
	public static String getUuidToken(Context context) {
		SharedPreferences spf = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		return spf.getString("a1", "");
	}

	public static void setUuidToken(Context context, String uuid) {
		SharedPreferences spf = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = spf.edit();
		// The device id from Tools and the given uuid go through SecretUtil.startOneStep, and only
		// that result is stored under a1.
		editor.putString("a1", SecretUtil.startOneStep(Tools.getDeviceId(), uuid));
		editor.commit();
	}

	/**
	 * Stores the uuid unchanged under its own key, separate from the a1 value written by
	 * setUuidToken.
	 */
	public static void setUUIDForDeviceID(Context context, String uuid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("UUIDForDeviceID", uuid);
		editor.commit();
	}

	public static String getUUIDForDeviceID(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		return sharedPreferences.getString("UUIDForDeviceID", "");
	}

	public static boolean hasSystemMessage(Context context) {
		// Boolean in the message file, false until setSystemMessage stores true.
		SharedPreferences sp = context.getSharedPreferences(SP_MESSAGE, Context.MODE_PRIVATE);
		return sp.getBoolean("has_system_message", false);
	}

	public static void setSystemMessage(Context context, boolean bool) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_MESSAGE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("has_system_message", bool);
		editor.commit();
	}

	public static int getMyMessageUnreadNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_MESSAGE, Context.MODE_PRIVATE);
		// Unread count in the message file, 0 when never set.
		return sp.getInt("my_message_unread_num", 0);
	}

	public static void setMyMessageUnreadNum(Context context, int num) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_MESSAGE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("my_message_unread_num", num);
		editor.commit();
	}

	public static String getVideoUploadTypeNow(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// Empty string when no upload type has been stored.
		return sp.getString("video_upload_type_now", "");
	}

	public static void setVideoUploadTypeNow(Context context, String type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("video_upload_type_now", type);
		editor.commit();
	}

	/**
	 * Likes for comments, witness items and news share one file and are told apart by key prefix,
	 * so uid 42 becomes comment-42 here and witness-42 in setWitnessZan, two independent entries.
	 */
	public static void setCommentZan(Context context, String uid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ZAN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("comment-" + uid, true);
		editor.commit();
	}

	public static void setWitnessZan(Context context, String uid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ZAN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("witness-" + uid, true);
		editor.commit();
	}

	public static void setNewsZan(Context context, String nid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ZAN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("news-" + nid, true);
		editor.commit();
	}

	/**
	 * Reads any string key from USERINFO, returning an empty string when it is absent.
	 */
	public static String getUserInfo(Context context, String name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE);
		return sharedPreferences.getString(name, "");
	}

	/**
	 * When isVVip is true the stored like is ignored and false is returned, so a vvip user is
	 * reported as not having liked anything.
	 */
	public static boolean isCommentZan(Context context, String uid) {
		if (isVVip(context))
			return false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ZAN, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("comment-" + uid, false);
	}

	/**
	 * Same vvip override as isCommentZan, applied to the witness- prefix.
	 */
	public static boolean isWitnessZan(Context context, String uid) {
		if (isVVip(context))
			return false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ZAN, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("witness-" + uid, false);
	}

	/**
	 * Same vvip override, applied to the news- prefix.
	 */
	public static boolean isNewsZan(Context context, String nid) {
		if (isVVip(context))
			return false;
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_ZAN, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("news-" + nid, false);
	}

	/**
	 * Login state is derived only from a non-empty oauth_token in USERINFO, so after clearUserInfo
	 * this returns false.
	 */
	public static boolean isLogin(Context context) {
		return !TextUtils.isEmpty(getUserInfo(context, "oauth_token"));
	}

	/**
	 * 是否第三方登录
	 */
	public static boolean isThirdLogin(Context context) {
		String type = getUserInfo(context, "logintype");
		// logintype 0 and 1 count as own-account logins and any other non-empty value as third
		// party; for example 2 gives true, while 1 or an empty value gives false.
		return !TextUtils.isEmpty(type) && !type.equals("0") && !type.equals("1");

	}

	public static void clearUserInfo(Context context) {
		// Clears every key in USERINFO, including oauth_token used by isLogin and uid used by
		// isVVip, but leaves the LAST_LOGIN file written by setLastUserName untouched.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Stored as a single comma-separated string, which getColumnType splits back into an array.
	 */
	public static void setColumnType(Context context, String columnType) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("columnType", columnType);
		editor.commit();
	}

	public static String[] getColumnType(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		// The default is a fixed comma-separated list of six names, used until setColumnType
		// stores a value.
		String columnTypes = sharedPreferences.getString("columnType", "\u63a8\u8350,\u7701\u76f4,\u5e02\u5dde,\u533a\u53bf,\u6821\u4f01,\u5e02\u76f4");
		// An explicitly stored empty string yields null, not an empty array, so callers must check
		// for null.
		if (TextUtils.isEmpty(columnTypes)) {
			return null;
		}
		// String.split drops trailing empty entries, so a,b, gives two elements, a and b.
		return columnTypes.split(",");
	}

	public static void setColumnVersion(Context context, int version) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("columnVersion", version);
		editor.commit();
	}

	public static int getColumnVersion(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		// Column version defaults to 1 when never stored.
		return sharedPreferences.getInt("columnVersion", 1);
	}

	public static String getColumnBackup(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		// Backup column text, empty when nothing has been saved.
		return sharedPreferences.getString("column", "");
	}

	public static void setColumnBackup(Context context, String column) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("column", column);
		editor.commit();
	}

	public static void setTextSize(Context context, int size) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("textSize", size);
		editor.commit();
	}

	public static int getTextSize(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// Text size is stored as an int and defaults to 2 when unset.
		return sharedPreferences.getInt("textSize", 2);
	}

	/**
	 * 判断是否是第一次进入
	 */
	public static boolean getIsFirst(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// Defaults to true; setIsFirst can only write false, so once called this stays false until
		// the file is cleared.
		return sharedPreferences.getBoolean("isFirst", true);
	}

	public static void setIsFirst(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("isFirst", false);
		editor.commit();
	}

	/**
	 * 判断栏目是否已经设置过
	 */
	public static boolean ifLanmuSeted(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		// Defaults to false; setLanmuSeted can only write true.
		return sharedPreferences.getBoolean("if_seted", false);
	}

	public static void setLanmuSeted(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_COLUMN, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("if_seted", true);
		editor.commit();
	}

	public static void setLastUserName(Context context, String lastName) {
		try {
			// The last user name lives in its own LAST_LOGIN file, so it survives clearUserInfo;
			// exceptions are printed and not rethrown.
			SharedPreferences sharedPreferences = context.getSharedPreferences("LAST_LOGIN", Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString("username", lastName);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getLastUserName(Context context) {
		// Stays empty if opening or reading the file throws, so the caller gets an empty string
		// instead of an exception.
		String userName = "";
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("LAST_LOGIN", Context.MODE_PRIVATE);
			userName = sharedPreferences.getString("username", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userName;
	}

	/**
	 * 保存地理位置
	 */
	@SuppressLint("CommitPrefEdits")
	public static void setLocation(Context context, String country, String latitude, String longitude, String provice, String city, String rcity, String district, String addr) {
		// Every location field, coordinates included, is stored as a string in the CURRENTCITY
		// file.
		SharedPreferences sp = context.getSharedPreferences(SP_LOCATION, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("COUNTRY", country);
		editor.putString("LATITUDE", latitude);
		editor.putString("LONGITUDE", longitude);
		editor.putString("PROVICE", provice);
		editor.putString("CITY", city);
		editor.putString("RCITY", rcity);
		editor.putString("ADDR", addr);
		editor.putString("district", district);
		// A single commit writes all eight fields at once.
		editor.commit();
	}

	/**
	 * 获取当前地址所有信息
	 */
	public static String[] getLocationAddress(Context context) {
		// Index order differs from the setter argument order: 0 CITY, 1 ADDR, 2 PROVICE, 3 RCITY,
		// 4 district, 5 COUNTRY; latitude and longitude are not included here.
		String[] address = new String[6];
		SharedPreferences sp = context.getSharedPreferences(SP_LOCATION, Context.MODE_PRIVATE);
		address[0] = sp.getString("CITY", "");
		address[1] = sp.getString("ADDR", "");
		address[2] = sp.getString("PROVICE", "");
		address[3] = sp.getString("RCITY", "");
		address[4] = sp.getString("district", "");
		address[5] = sp.getString("COUNTRY", "");
		return address;
	}

	public static String getRealCtiy(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_LOCATION, Context.MODE_PRIVATE);
		// Reads the same RCITY key that getLocationAddress returns at index 3.
		return sp.getString("RCITY", "");
	}

	public static String[] getLocation(Context context) {
		String[] location = new String[2];
		SharedPreferences sp = context.getSharedPreferences(SP_LOCATION, Context.MODE_PRIVATE);
		// Defaults are the string 0, so a location never saved reads back as 0 and 0, with
		// latitude at index 0 and longitude at index 1.
		location[0] = sp.getString("LATITUDE", "0");
		location[1] = sp.getString("LONGITUDE", "0");
		return location;
	}

	/**
	 * 顺序为地市+区县
	 */
	public static String getLocationCityPlusDistrict(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_LOCATION, Context.MODE_PRIVATE);
		// Joins the two values with no separator; RCITY X and district Y give XY, and if both are
		// missing the result is an empty string.
		return sp.getString("RCITY", "") + sp.getString("district", "");
	}

	public static long getAreasRefreshLastTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_AREAS_REFRESH_TIME, Context.MODE_PRIVATE);
		// Defaults to 0 when no refresh time has been stored.
		return sp.getLong("area_refresh", 0);
	}

	public static void setAreasRefreshLastTime(Context context, long time) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREAS_REFRESH_TIME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putLong("area_refresh", time);
		editor.commit();
	}

	/**
	 * 获取联系人json
	 */
	public static String getContact(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONTACT, Context.MODE_PRIVATE);
		// The contact JSON is stored as raw text and not parsed here.
		return sp.getString("contact_json", "");
	}

	/**
	 * 设置联系人json
	 */
	public static void setContact(Context context, String contactJson) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONTACT, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("contact_json", contactJson);
		editor.commit();
	}

	/**
	 * 获取配置文件内容
	 */
	public static Map<String, String> getPreferences(Context context, String preferenceName) {
		// Copies every entry of the named file into a new HashMap and returns null, not an empty
		// map, when the file has no entries.
		Map<String, String> map = new HashMap<String, String>();
		// The cast does not convert values, so entries written with putBoolean, putInt or putLong
		// stay non-String objects in the map; callers should use this on files whose values are
		// all strings.
		Map<String, String> data = (Map<String, String>) context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getAll();
		if (data != null && data.size() > 0) {
			Set<String> key = data.keySet();
			for (String iter : key) {
				map.put(iter, data.get(iter));
			}
			return map;
		} else {
			return null;
		}
	}

	/**
	 * 保存阅读ID
	 */
	public static void setReadNewsID(Context context, String newsID) {
		// Marks a news item as read by storing its own id under newsId_ plus the id.
		SharedPreferences mysp = context.getSharedPreferences(READ_SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = mysp.edit();
		editor.putString("newsId_" + newsID, newsID);
		editor.commit();
	}

	/**
	 * 保存阅读了的新闻详细信息
	 */
	public static void setReadNewsDetail(Context context, String newsID, String result) {
		SharedPreferences mysp = context.getSharedPreferences(READ_SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = mysp.edit();
		// Writes the read marker and the detail under the same id in one commit, so both keys
		// change together.
		editor.putString("newsId_" + newsID, newsID);
		editor.putString("newsLocation_" + newsID, result);
		editor.commit();
	}

	/**
	 * 获取阅读ID
	 */
	public static String getReadNewsID(Context context, String newsID) {
		SharedPreferences mysp = context.getSharedPreferences(READ_SP_CONFIG, Context.MODE_PRIVATE);
		// Returns -1 when the id was never marked read, otherwise the id itself; after
		// setReadNewsID with 7 this returns 7.
		return mysp.getString("newsId_" + newsID, "-1");
	}

	/**
	 * 获取阅读新闻详细信息
	 */
	public static String getReadNewsLocation(Context context, String newsID) {
		SharedPreferences mysp = context.getSharedPreferences(READ_SP_CONFIG, Context.MODE_PRIVATE);
		// Returns -1 when no detail was saved for this id.
		return mysp.getString("newsLocation_" + newsID, "-1");
	}

	public static String getAppinfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_APP_IFNO,Context.MODE_PRIVATE);
		// App info JSON stored as text under info, empty by default.
		return sharedPreferences.getString("info", "");
	}

	public static void setAppInfo(Context context, String json) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_APP_IFNO,Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("info", json);
		editor.commit();
	}

	/**
	 * 保存最后操作时间
	 */
	public static void setLastTime(Context context, String cid, long time, int type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_LAST_TIME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// The key joins type and cid with a dash, so type 3 and cid abc give 3-abc, and the same
		// cid under another type is a separate entry.
		editor.putLong(type + "-" + cid, time);
		editor.commit();
	}

	/**
	 * 获取上次操作时间
	 */
	public static long getLastTime(Context context, String cid, int type) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_LAST_TIME, Context.MODE_PRIVATE);
		// Returns 0 when no time has been stored for this type and cid pair.
		return sharedPreferences.getLong(type + "-" + cid, 0);
	}

	/**
	 * 保存vvip用户信息
	 */
	public static void setVVip(Context context, String info) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored as raw text; isVVip parses it as a JSON list of integers, while getVVip splits it
		// on commas.
		editor.putString("vvip-user", info);
		editor.commit();
	}

	/**
	 * 当前用户是否是vvip用户
	 */
	public static boolean isVVip(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		String vvip = sp.getString("vvip-user", "");
		if (!TextUtils.isEmpty(vvip)) {
			// Parses the stored text as a JSON array of integers through GsonUtils, then matches
			// the current uid from USERINFO against each element.
			List<Integer> vip = GsonUtils.fromLocalJson(vvip, new TypeToken<List<Integer>>() {
			}.getType());
			if (vip != null) {
				String userId = getUserInfo(context, "uid");
				if (!TextUtils.isEmpty(userId) && vip != null) {
					for (int i = 0; i < vip.size(); i++) {
						// Each Integer is turned into decimal text before comparing, so stored
						// [12,34] with uid 34 gives true, while uid 5 or 034 gives false.
						if (userId.equals(vip.get(i) + "")) {
							return true;
						}
					}
				}
			}
		}
		// Also reached when no vvip text is stored, when parsing yields null, or when no uid is
		// stored.
		return false;
	}

	/**
	 * 获取vvip用户信息
	 */
	public static String[] getVVip(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		String vvip = sp.getString("vvip-user", "");
		if (!TextUtils.isEmpty(vvip)) {
			// Splits the raw stored text on commas with no JSON parsing; null is returned when
			// nothing is stored.
			return vvip.split(",");
		}
		return null;
	}

	public static int getRecordMaxDuration(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// Stored in milliseconds; the default 60000 is returned when nothing has been set.
		return sp.getInt("record_max_duration", 60000);
	}

	public static void setRecordMaxDuration(Context context, int seconds) {
		// Values of 5 or less are ignored and the previous value is kept; otherwise seconds become
		// milliseconds, so 30 is stored as 30000.
		if (seconds > 5) {
			SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			// The multiplication is done in int, so seconds above 2147483 overflow before being
			// stored.
			editor.putInt("record_max_duration", seconds * 1000);
			editor.commit();
		}
	}

	/**
	 * 获取复制链接
	 */
	public static String get_zmt_copy_url(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// Empty string when no copy link has been stored.
		return sharedPreferences.getString("zmt_copy_url", "");
	}

	/**
	 * 保存复制链接
	 */
	public static void set_zmt_copy_url(Context context, String zmt_copy_url) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("zmt_copy_url", zmt_copy_url);
		editor.commit();
	}

	/**
	 * 获取推荐名称
	 */
	public static String get_zmt_tuijian_name(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		// Empty string when no name has been stored.
		return sharedPreferences.getString("zmt_tuijian_name", "");
	}

	/**
	 * 保存推荐名称
	 */
	public static void set_zmt_tuijian_name(Context context, String zmt_tuijian_name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("zmt_tuijian_name", zmt_tuijian_name);
		editor.commit();
	}

	/**
	 * 设置某个位置引导是否需要显示
	 */
	public static void cancelGuide(Context context, String type) {
		// Writes false for the given guide key in the help file; nothing here writes true, so a
		// cancelled guide stays off until the file is cleared.
		SharedPreferences config = context.getSharedPreferences(SP_GUIDE, Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putBoolean(type, false);
		editor.commit();
	}

	/**
	 * 设置电子报某个位置引导是否需要显示
	 */
	public static void cancelPaperGuide(Context context, String type) {
		// Uses the separate paper_help file, so the same type string is tracked independently for
		// paper guides and regular guides.
		SharedPreferences config = context.getSharedPreferences(PAPER_GUIDE, Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putBoolean(type, false);
		editor.commit();
	}

	/**
	 * 是否显示某个位置的引导
	 */
	public static boolean isShowGuide(Context context, String type) {
		// GUIDE_NEWS_OPERATIONS returns false without reading the file; type must not be null,
		// since equals is called on it.
		if (type.equals(GUIDE_NEWS_OPERATIONS)) {
			return false;
		}
		SharedPreferences config = context.getSharedPreferences(SP_GUIDE, Context.MODE_PRIVATE);
		// Defaults to true, so a guide whose key was never cancelled is shown.
		return config.getBoolean(type, true);
	}

	/**
	 * 是否显示电子报某个位置的引导
	 */
	public static boolean isShowPaperGuide(Context context, String type) {
		SharedPreferences config = context.getSharedPreferences(PAPER_GUIDE, Context.MODE_PRIVATE);
		// No key is excluded here, unlike isShowGuide; default true means an uncancelled guide
		// shows.
		return config.getBoolean(type, true);
	}

	/**
	 * 获得是否显示活动tips
	 */
	public static boolean isShowHuodong(Context context) {
		SharedPreferences sp = context.getSharedPreferences(HUODONG, Context.MODE_PRIVATE);
		// Defaults to false, so the tips stay hidden until setShowHuodong stores true.
		return sp.getBoolean("isShow", false);
	}

	/**
	 * 设置是否显示活动tips
	 */
	public static void setShowHuodong(Context context, boolean isShow) {
		SharedPreferences sp = context.getSharedPreferences(HUODONG, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isShow", isShow);
		editor.commit();
	}

	/**
	 * 获得当前的活动名称
	 */
	public static String getHuodong(Context context) {
		SharedPreferences sp = context.getSharedPreferences(HUODONG, Context.MODE_PRIVATE);
		// Empty string when no activity name has been stored.
		return sp.getString("huodong", "");
	}

	/**
	 * 设置当前的活动名称
	 */
	public static void setHuodong(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(HUODONG, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("huodong", name);
		editor.commit();
	}

	/**
	 * 获得当前活动的时效
	 */
	public static String getHuodongDate(Context context) {
		SharedPreferences sp = context.getSharedPreferences(HUODONG, Context.MODE_PRIVATE);
		// Stored as text; no date parsing or expiry check happens in this class.
		return sp.getString("huodongDate", "");
	}

	/**
	 * 设置当前活动的时效
	 */
	public static void setHuodongDate(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(HUODONG, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("huodongDate", name);
		editor.commit();
	}

	/**
	 * 保存允许的scheme列表
	 */
	public static void setAllowScheme(Context context, String load) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored as raw text; getAllowScheme later parses it as a JSON array of strings.
		editor.putString(SP_ALLOW_SCHEME, load);
		editor.commit();
	}

	/**
	 * 获取允许的scheme列表
	 */
	public static List<String> getAllowScheme(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
		String load = sp.getString(SP_ALLOW_SCHEME, "");
		// When nothing is stored, the fallback wraps the app_ua_key string resource in square
		// brackets to form JSON array text.
		if (TextUtils.isEmpty(load)) {
			load = "[" + context.getString(R.string.app_ua_key) + "]";
		}
		Type listType = new TypeToken<List<String>>() {
		}.getType();
		// The TypeToken gives Gson the generic List of String type so the JSON array is read into
		// a list of strings.
		return GsonUtils.fromLocalJson(load, listType);
	}

}

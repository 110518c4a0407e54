/*
 * Static helpers over several named SharedPreferences files, opened either from the application
 * context or from a context the caller passes. Each getter falls back to a default when the key is
 * absent: "" for most strings, or whatever value the caller supplies. Every write here uses apply,
 * which returns before the disk write, except clearUserInfo, which uses commit. Many methods are
 * aliases that only delegate, so changing the method they call changes every alias. The list data
 * (often-read channels, search history) is stored as Gson JSON text and is defaulted or sorted
 * when read.
 */
package cn.com.elrotor.mobile.common.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.preferencefile.bean.OftenChannel;

/**
 * SharedPreferences读写工具 of the newer program: user info (USERINFO), settings and common data (CONFIG),
 * location (CURRENTCITY), likes (dianzan), guides (help), search history and read channels.
 * The files and keys are those of mobile/base's SharedPreferencesTools, so both read the same data.
 */
public class SharedPreferencesTools {

	/**
	 * File names: renaming one orphans whatever is already saved under the old name.
	 */
	public static final String SP_USER = "USERINFO";
	private static final String SP_CONFIG = "CONFIG";
	private static final String SP_LOCATION = "CURRENTCITY";
	private static final String SP_ZAN = "dianzan";
	private static final String SP_GUIDE = "help";
	private static final String SP_LAST_LOGIN = "LAST_LOGIN";
	private static final String SP_SEARCH = "search_history";
	private static final String SP_TTS = "tts";
	private static final String KEY_OFTEN_CHANNELS = "often_channels";
	private static final String KEY_TEXT_SIZE = "textSize";
	private static final String KEY_CHANGE_SIZE_GUIDE = "change_size_guide_shown";
	private static final String KEY_WELCOME_AD_SHOWN = "welcome_ad_shown_time";
	private static final String KEY_WELCOME_AD_TASK_DONE = "welcome_ad_task_done";
	private static final String KEY_WELCOME_AD_DURATION = "welcome_ad_duration";
	/**
	 * Used when no duration has been stored: 3000 ms.
	 */
	private static final long DEFAULT_WELCOME_AD_DURATION = 3000L;

	/**
	 * Opens the file through the application context on every call, so the application must
	 * already exist; Android returns the same cached instance for the same name.
	 */
	private static SharedPreferences sp(String name) {
		return ComposeBaseApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static SharedPreferences config() {
		return sp(SP_CONFIG);
	}

	// ---------- user info ----------

	public static String getUserInfo(String name) {
		// Returns "" when the key was never written or clearUserInfo removed it.
		return sp(SP_USER).getString(name, "");
	}

	public static String getUserInfoValue(String name) {
		return getUserInfo(name);
	}

	public static boolean isLogin() {
		// Logged in means a non-empty oauth_token in USERINFO.
		return !TextUtils.isEmpty(getUserInfo("oauth_token"));
	}

	public static boolean isLoggedIn() {
		return isLogin();
	}

	/**
	 * Empties the whole USERINFO file and waits for the write, so isLogin is false as soon as this
	 * returns, because oauth_token is gone.
	 */
	public static void clearUserInfo(Context context) {
		context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Kept in USERINFO, so clearUserInfo also removes it.
	 */
	public static void setLoginTime(long time) {
		sp(SP_USER).edit().putLong("login_time", time).apply();
	}

	public static void setRegisterTime(long time) {
		sp(SP_USER).edit().putLong("register_time", time).apply();
	}

	/**
	 * LAST_LOGIN is a separate file, so the remembered account survives clearUserInfo.
	 */
	public static String getLastLoginAccount(Context context) {
		return context.getSharedPreferences(SP_LAST_LOGIN, Context.MODE_PRIVATE).getString("account", "");
	}

	public static void setLastLoginAccount(Context context, String account) {
		context.getSharedPreferences(SP_LAST_LOGIN, Context.MODE_PRIVATE).edit().putString("account", account).apply();
	}

	/**
	 * Writes the "account" key, not the "phone" key that savePhone and getSavedPhone use.
	 */
	public static void saveLastLoginMobile(Context context, String mobile) {
		setLastLoginAccount(context, mobile);
	}

	public static String getSavedPhone(Context context) {
		return context.getSharedPreferences(SP_LAST_LOGIN, Context.MODE_PRIVATE).getString("phone", "");
	}

	public static void savePhone(Context context, String phone) {
		context.getSharedPreferences(SP_LAST_LOGIN, Context.MODE_PRIVATE).edit().putString("phone", phone).apply();
	}

	public static void savePhoneNumber(Context context, String phone) {
		savePhone(context, phone);
	}

	/**
	 * Unlike savePhone, this writes the "mobile" key in USERINFO, so it is lost on clearUserInfo.
	 */
	public static void setUserPhone(Context context, String phone) {
		context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit().putString("mobile", phone).apply();
	}

	// ---------- common data (CONFIG) ----------

	public static String getString(String key) {
		return getString(key, "");
	}

	/**
	 * Every string, boolean and int helper below shares the CONFIG file. Keys from all features
	 * therefore live in one namespace.
	 */
	public static String getString(String key, String defValue) {
		return config().getString(key, defValue);
	}

	public static String getStringValue(String key) {
		return getString(key);
	}

	public static String getStringValue(String key, String defValue) {
		return getString(key, defValue);
	}

	public static String readString(String key, String defValue) {
		return getString(key, defValue);
	}

	public static String getCommonDataString(String key, String defValue) {
		return getString(key, defValue);
	}

	/**
	 * apply updates the in-memory copy at once, so a read right after this call sees the new value
	 * even before it reaches disk.
	 */
	public static void putString(String key, String value) {
		config().edit().putString(key, value).apply();
	}

	public static void saveString(String key, String value) {
		putString(key, value);
	}

	public static void setString(String key, String value) {
		putString(key, value);
	}

	public static void setStringValue(String key, String value) {
		putString(key, value);
	}

	public static void setCommonDataString(String key, String value) {
		putString(key, value);
	}

	/**
	 * Android's getBoolean throws ClassCastException if the key holds another type, so a key must
	 * keep one type.
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		return config().getBoolean(key, defValue);
	}

	public static boolean getBooleanValue(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public static boolean readBoolean(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		config().edit().putBoolean(key, value).apply();
	}

	public static void writeBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	/**
	 * Ints share CONFIG with the string and boolean keys.
	 */
	public static int getValue(String key, int defValue) {
		return config().getInt(key, defValue);
	}

	public static void putValue(String key, int value) {
		config().edit().putInt(key, value).apply();
	}

	// ---------- settings ----------

	public static int getTextSize(Context context) {
		// Defaults to 1 (标准 on the 0-3 scale of the font-size page) when no size has been stored.
		return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getInt(KEY_TEXT_SIZE, 1);
	}

	/**
	 * Reads through the caller's context but from the same CONFIG file and key as the other
	 * settings.
	 */
	public static int getFontSize(Context context) {
		return getTextSize(context);
	}

	public static void setFontSize(Context context, int size) {
		context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).edit().putInt(KEY_TEXT_SIZE, size).apply();
	}

	/**
	 * Negated: true until setChangeSizeGuideShown stores true, after which it stays false.
	 */
	public static boolean isShowChangeSizeGuide() {
		return !getBoolean(KEY_CHANGE_SIZE_GUIDE, false);
	}

	public static boolean needShowChangeSizeGuide() {
		return isShowChangeSizeGuide();
	}

	public static void setChangeSizeGuideShown() {
		putBoolean(KEY_CHANGE_SIZE_GUIDE, true);
	}

	/**
	 * Defaults to enabled until the user turns it off.
	 */
	public static boolean isNewFeatureEnabled() {
		return getBoolean("new_feature_enabled", true);
	}

	public static void setNewFeatureEnabled(boolean enabled) {
		putBoolean("new_feature_enabled", enabled);
	}

	/**
	 * Unlike the other switches, this one defaults to off.
	 */
	public static boolean isWifiAutoUpdateEnabled() {
		return getBoolean("wifi_auto_update", false);
	}

	public static void setWifiAutoUpdateEnabled(boolean enabled) {
		putBoolean("wifi_auto_update", enabled);
	}

	public static boolean isAiPushEnabled() {
		return getBoolean("ai_push_enabled", true);
	}

	public static void setAiPushEnabled(boolean enabled) {
		putBoolean("ai_push_enabled", enabled);
	}

	public static boolean getVideoAutoPlaySetting() {
		return getBoolean("video_auto_play", true);
	}

	public static void setRemindBigScreenLater(boolean later) {
		putBoolean("remind_big_screen_later", later);
	}

	public static boolean isColumnLocked() {
		return getBoolean("column_locked", false);
	}

	public static boolean isInListXinhunanhao() {
		return getBoolean("in_list_xinhunanhao", false);
	}

	public static void setShortVideoWatermark(String base64) {
		putString("short_video_watermark", base64);
	}

	public static String getHuodongJson() {
		return getString("huodong_json");
	}

	public static String getUpdateInfo() {
		return getString("update_info");
	}

	public static void saveNewsChannelId(String channelId) {
		putString("news_channel_id", channelId);
	}

	/**
	 * The key is built from the tab, e.g. tabId 3 gives "tab_flag_3"; the value is "" when no flag
	 * was saved.
	 */
	public static String getSavedTabFlag(int tabId) {
		return getString("tab_flag_" + tabId);
	}

	public static void saveTabFlag(int tabId, String flag) {
		putString("tab_flag_" + tabId, flag);
	}

	/**
	 * The caller's key goes straight into CONFIG as a boolean. It must not match a key stored
	 * there with another type, or getBoolean on it throws.
	 */
	public static void setVoted(String key) {
		putBoolean(key, true);
	}

	// ---------- welcome ad ----------

	public static long getWelcomeAdDuration() {
		// Read as a long; with nothing stored it returns 3000 ms.
		return config().getLong(KEY_WELCOME_AD_DURATION, DEFAULT_WELCOME_AD_DURATION);
	}

	public static void markWelcomeAdShown() {
		// Stores wall-clock milliseconds, so a later device clock change shifts any comparison
		// made with it.
		config().edit().putLong(KEY_WELCOME_AD_SHOWN, System.currentTimeMillis()).apply();
	}

	public static void markWelcomeAdTaskDone() {
		putBoolean(KEY_WELCOME_AD_TASK_DONE, true);
	}

	// ---------- TTS ----------

	/** Voice name, display name and voice index (as text), "0" when none was saved. */
	public static String[] getTtsParameters() {
		// Fixed order: [0] voice name, [1] display name, [2] index; callers read by position.
		SharedPreferences tts = sp(SP_TTS);
		return new String[]{tts.getString("voice_name", ""), tts.getString("display_name", ""), tts.getString("index", "0")};
	}

	public static void saveTtsParameters(String voiceName, String displayName, String index) {
		// One editor for all three keys, so they are applied together.
		sp(SP_TTS).edit().putString("voice_name", voiceName).putString("display_name", displayName).putString("index", index).apply();
	}

	// ---------- guides ----------

	/** Whether the guide of this key is still to be shown (true until it is marked shown). */
	public static boolean getShowFlag(Context context, String key) {
		// Defaults to true, so a key never written means the guide is still due.
		return context.getSharedPreferences(SP_GUIDE, Context.MODE_PRIVATE).getBoolean(key, true);
	}

	public static void markGuideShown(Context context, String key) {
		context.getSharedPreferences(SP_GUIDE, Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();
	}

	public static void clearShowFlag(Context context, String key) {
		// Marks the guide shown by writing false; it does not remove the key.
		markGuideShown(context, key);
	}

	// ---------- likes ----------

	public static boolean isLiked(String id) {
		// News likes are keyed "news-" plus the id, e.g. id "42" becomes "news-42". Comment likes
		// use the "comment-" prefix in the same file, so equal ids cannot collide.
		return sp(SP_ZAN).getBoolean("news-" + id, false);
	}

	public static boolean hasLiked(String id) {
		return isLiked(id);
	}

	public static boolean isNewsLiked(String id) {
		return isLiked(id);
	}

	public static boolean hasZan(String id) {
		return isLiked(id);
	}

	public static boolean isZanned(String id) {
		return isLiked(id);
	}

	public static void setLiked(String id) {
		// Only ever writes true; nothing here removes a like.
		sp(SP_ZAN).edit().putBoolean("news-" + id, true).apply();
	}

	public static void saveLiked(String id) {
		setLiked(id);
	}

	public static void setZanned(String id) {
		setLiked(id);
	}

	public static void saveZan(String id) {
		setLiked(id);
	}

	public static boolean isCommentLiked(Context context, String commentId) {
		return context.getSharedPreferences(SP_ZAN, Context.MODE_PRIVATE).getBoolean("comment-" + commentId, false);
	}

	// ---------- location ----------

	/** CITY, ADDR, PROVICE, RCITY, district, COUNTRY; missing entries are "". */
	public static String[] getLocationInfo() {
		// The position order is relied on by getCityInfo, getDistrictInfoList and
		// ChangeCityColumnLiveData.getCityInfo, which index into this array.
		SharedPreferences location = sp(SP_LOCATION);
		return new String[]{location.getString("CITY", ""), location.getString("ADDR", ""), location.getString("PROVICE", ""),
				location.getString("RCITY", ""), location.getString("district", ""), location.getString("COUNTRY", "")};
	}

	/** City and district. */
	public static String[] getCityInfo() {
		String[] info = getLocationInfo();
		// Picks CITY (index 0) and district (index 4).
		return new String[]{info[0], info[4]};
	}

	/** Latitude and longitude, "0" when unknown. */
	public static String[] getLatLng() {
		SharedPreferences location = sp(SP_LOCATION);
		// Latitude first, then longitude, both as text.
		return new String[]{location.getString("LATITUDE", "0"), location.getString("LONGITUDE", "0")};
	}

	public static String[] getLobXy() {
		return getLatLng();
	}

	/** Province, city, district and address. */
	public static String[] getDistrictInfoList() {
		String[] info = getLocationInfo();
		// Reorders the location array: CITY c, ADDR a, PROVICE p and district d give [p, c, d, a].
		return new String[]{info[2], info[0], info[4], info[1]};
	}

	// ---------- channels ----------

	public static String[] getDingyueIds(Context context) {
		String ids = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getString("dingyue_ids", "");
		// Comma-separated: "" gives an empty array and "a,b" gives ["a","b"]. Trailing empty parts
		// are dropped by split, so "a,b," also gives ["a","b"].
		return TextUtils.isEmpty(ids) ? new String[0] : ids.split(",");
	}

	/** The channel groups (栏目分类) of the channel menu, in menu order. */
	public static void saveDingyueParentTitles(Context context, List<String> titles) {
		// Joined with commas, so a title must not contain a comma if getDingyueParentTitles is to
		// return it whole.
		context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).edit()
				.putString("dingyue_parent_titles", TextUtils.join(",", titles)).apply();
	}

	public static String[] getDingyueParentTitles(Context context) {
		String titles = context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE).getString("dingyue_parent_titles", "");
		return TextUtils.isEmpty(titles) ? new String[0] : titles.split(",");
	}

	/** The channels read most, most read first. */
	public static List<OftenChannel> getOftenChannels() {
		// An absent key reads as "[]", which gives an empty list.
		List<OftenChannel> channels = new Gson().fromJson(getString(KEY_OFTEN_CHANNELS, "[]"), new TypeToken<List<OftenChannel>>() {
		}.getType());
		// A null result from Gson is replaced with an empty list, so callers never get null.
		if (channels == null) channels = new ArrayList<>();
		// Sorts by descending read count, e.g. counts 2 and 5 put the count-5 channel first. The
		// sort is stable, so equal counts keep their stored order.
		Collections.sort(channels, (a, b) -> b.getReadCount() - a.getReadCount());
		return channels;
	}

	/** Counts one article read in this channel. */
	public static void saveReadChannel(String channelId, String channelName, String channelType) {
		// A null or empty id is ignored, and nothing is written.
		if (TextUtils.isEmpty(channelId)) return;
		List<OftenChannel> channels = getOftenChannels();
		OftenChannel found = null;
		// The loop does not stop at a match, so if the stored list holds duplicates, the last one
		// is the one counted.
		for (OftenChannel channel : channels) {
			if (channelId.equals(channel.getChannelId())) found = channel;
		}
		if (found == null) {
			// A new channel starts at 0 and is raised to 1 just below.
			found = new OftenChannel(channelId, channelName, channelType, 0);
			channels.add(found);
		}
		// The name is refreshed on every read, but an existing entry keeps its original type.
		found.setChannelName(channelName);
		found.setReadCount(found.getReadCount() + 1);
		// Rewrites the whole list, in the sorted order getOftenChannels returned.
		putString(KEY_OFTEN_CHANNELS, new Gson().toJson(channels));
	}

	public static void saveChannel(String channelId, String channelName, String channelType) {
		saveReadChannel(channelId, channelName, channelType);
	}

	// ---------- search history ----------

	public static List<String> getSearchHistory(String type) {
		// Each search type has its own key in search_history, holding a JSON array of strings; an
		// absent key gives an empty list.
		List<String> history = new Gson().fromJson(sp(SP_SEARCH).getString(type, "[]"), new TypeToken<List<String>>() {
		}.getType());
		return history == null ? new ArrayList<>() : history;
	}

	public static void putSearchHistory(String type, String json) {
		// Stores the caller's JSON unchanged; getSearchHistory expects it to be an array of
		// strings.
		sp(SP_SEARCH).edit().putString(type, json).apply();
	}

	public static void removeSearchHistory(String type) {
		// Removes only the given type's history.
		sp(SP_SEARCH).edit().remove(type).apply();
	}
}

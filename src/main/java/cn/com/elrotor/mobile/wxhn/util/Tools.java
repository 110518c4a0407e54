package cn.com.elrotor.mobile.wxhn.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Helpers of the oldest program: the signed-in user (USERINFO), the current city's position
 * (CURRENTCITY), one-time guides (help), push ids (push), sizes and small parsers.
 */
public class Tools {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");

    /** A value saved for the signed-in user (uid, username, oauth_token, Nick, photo); "" if none. */
    public static String getUserInfo(Context context, String key) {
        return context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setLastUserName(Context context, String name) {
        context.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit().putString("lastUserName", name).apply();
    }

    public static String getLastUserName(Context context) {
        return context.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).getString("lastUserName", "");
    }

    /** The push ids (userId, channelId) saved when the push service binds; "" if none. */
    public static String getPushInfo(Context context, String key) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).getString(key, "");
    }

    /** Whether the guide named key is still to be shown; setGuide(…, false) marks it seen. */
    public static boolean isShowGuide(Context context, String key) {
        return context.getSharedPreferences("help", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setGuide(Context context, String key, boolean show) {
        context.getSharedPreferences("help", Context.MODE_PRIVATE).edit().putBoolean(key, show).apply();
    }

    /** The version of the channel list last saved (0 before the first). */
    public static int getLanmuVersion(Context context) {
        return context.getSharedPreferences("update", Context.MODE_PRIVATE).getInt("lanmu_version", 0);
    }

    public static void setLanmuVersion(Context context, int version) {
        context.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putInt("lanmu_version", version).apply();
    }

    /** The current city's position as {latitude, longitude} ("0" when unknown). */
    public static String[] getLocation(Context context) {
        SharedPreferences p = context.getSharedPreferences("CURRENTCITY", Context.MODE_PRIVATE);
        return new String[]{p.getString("LATITUDE", "0"), p.getString("LONGITUDE", "0")};
    }

    /** The current city's address as {province, city, district, address} ("" when unknown). */
    public static String[] getLocationAddress(Context context) {
        SharedPreferences p = context.getSharedPreferences("CURRENTCITY", Context.MODE_PRIVATE);
        return new String[]{p.getString("PROVINCE", ""), p.getString("CITY", ""),
                p.getString("DISTRICT", ""), p.getString("ADDRESS", "")};
    }

    /** The distance in kilometres between two points (great circle). */
    public static double getRange(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /** The text without its HTML tags. */
    public static String filterHtml(String html) {
        return html == null ? "" : HTML_TAG.matcher(html).replaceAll("");
    }

    /** Text sent Base64-encoded (UTF-8); "" when absent or unreadable. */
    public static String base64ToString(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The number, or 0 when the text is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A JSON array of objects (or one object) as a list of key/value maps; empty when unreadable. */
    public static ArrayList<HashMap<String, String>> ParseJson(String json) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    list.add(toMap(array.getJSONObject(i)));
                }
            } else {
                list.add(toMap(new JSONObject(trimmed)));
            }
        } catch (JSONException e) {
            Logcat.I("ParseJson: " + e.getMessage());
        }
        return list;
    }

    private static HashMap<String, String> toMap(JSONObject o) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, o.optString(key));
        }
        return map;
    }

    /** The favourites kind shown in the page name (0 news, 1 farm stays, 2 votes). */
    public static String getTypeName(int type) {
        switch (type) {
            case 0:
                return "新闻";
            case 1:
                return "农家乐";
            case 2:
                return "投票";
            default:
                return "全部";
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int get_screenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** Banner height: half the screen width. */
    public static int get_ad_height(Activity activity) {
        return get_screenWidth(activity) / 2;
    }

    /** Width of a special-topic picture: the screen less the margin (dp) on both sides. */
    public static int get_zhuanti_width(Activity activity, int marginDp) {
        return get_screenWidth(activity) - 2 * dip2px(activity, marginDp);
    }

    /** Height of a special-topic picture: 2:5 of its width. */
    public static int get_zhuanti_height(Activity activity, int marginDp) {
        return get_zhuanti_width(activity, marginDp) * 2 / 5;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A meta-data value of the application; "" when absent. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

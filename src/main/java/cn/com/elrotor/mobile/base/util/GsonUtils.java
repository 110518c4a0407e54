package cn.com.elrotor.mobile.base.util;

import com.google.gson.Gson;

/** JSON of the older pages, with the app's one Gson ({@link cn.com.elrotor.composebase.utils.GsonUtils}). */
public final class GsonUtils {
    private GsonUtils() {
    }

    public static Gson getLocalGson() {
        return cn.com.elrotor.composebase.utils.GsonUtils.getGson();
    }

    public static String toJson(Object value) {
        return cn.com.elrotor.composebase.utils.GsonUtils.toJson(value);
    }

    /** Reads JSON kept on the device (preferences, files). */
    public static <T> T fromLocalJson(String json, Class<T> type) {
        return cn.com.elrotor.composebase.utils.GsonUtils.fromJson(json, type);
    }

    public static <T> T fromLocalJson(String json, java.lang.reflect.Type type) {
        return getLocalGson().fromJson(json, type);
    }
}

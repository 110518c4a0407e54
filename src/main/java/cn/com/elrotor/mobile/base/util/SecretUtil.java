package cn.com.elrotor.mobile.base.util;

/**
 * Tokens the app derives from two values (device id and uuid, user id and time ...): one step is
 * the MD5 of both joined; two steps hash the first value before joining it to the second.
 */
public class SecretUtil {

    public static String startOneStep(String first, String second) {
        return MD5Tools.getMD5Str(nonNull(first) + nonNull(second));
    }

    public static String startTwoStep(String first, String second) {
        return MD5Tools.getMD5Str(MD5Tools.getMD5Str(nonNull(first)) + nonNull(second));
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}

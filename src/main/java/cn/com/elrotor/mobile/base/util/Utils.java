package cn.com.elrotor.mobile.base.util;

/** Small checks of the older base code. */
public final class Utils {
    private Utils() {
    }

    /** Null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

package cn.com.elrotor.mobile.base.util;

/** The older name of {@link cn.com.elrotor.composebase.utils.MD5Tools}. */
public final class MD5Tools {
    private MD5Tools() {
    }

    public static String getMD5Str(String text) {
        return cn.com.elrotor.composebase.utils.MD5Tools.md5(text);
    }
}

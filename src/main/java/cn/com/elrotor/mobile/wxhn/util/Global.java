package cn.com.elrotor.mobile.wxhn.util;

/** State shared by the oldest screens. */
public class Global {
    /** Set when a saved sign-in is found at start or a sign-in succeeds; cleared on sign-out. */
    public static boolean isLoginSuccess = false;
    /** The convenience-service list (names, and their pictures at the same index). */
    public static final String[] TITLE = {};
    public static final int[] IMG = {};
}

package cn.com.elrotor.mobile.wxhn.util;

/** Build switches of the oldest program. */
public class Content {
    public static boolean DEBUG = false;
}

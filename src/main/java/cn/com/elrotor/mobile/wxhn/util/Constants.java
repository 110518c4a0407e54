package cn.com.elrotor.mobile.wxhn.util;

/**
 * Keys of the oldest program: the share platforms' ids (none configured in this build) and the
 * path parts that tell the browser which kind of page it shows.
 */
public class Constants {
    public static final String UM_APP_KEY = "";
    public static final String WX_ID = "";
    public static final String QQ_FRIEND_ID = "";

    public static final String MY_COLLECT_KEY = "mycollect";
    public static final String NAVIGATION = "navigation";
    public static final String COMMENT = "mycomment";
    public static final String URL_FEIYI = "feiyi";
    public static final String URL_VIDEO = "video";
    public static final String URL_PICTURE = "picture";
    public static final String URL_EVERYONE = "everyone";
}

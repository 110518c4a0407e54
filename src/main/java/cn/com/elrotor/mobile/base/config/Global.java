/*
 * Holds shared constants: request and result codes for screen transitions, fragment type
 * identifiers, subscription prompt messages, timing values and font-size seekbar levels. isOpen
 * and isMustUpdate are public, mutable and static, so they are process-wide state that any class
 * may change.
 */
package cn.com.elrotor.mobile.base.config;

public class Global {

    public final static int USER_MANAGER = 10003;

    public final static int LOGIN_TO_REGISTER = 10001;
    public final static int LOGIN_TO_BANDLE = 10005;
    public final static int CENTER_TO_LOGIN = 10010;
    public final static int REGISTER_OK = 10002;
    public final static int BANDLE_OK = 10006;
    public final static int DINGYUE_TO_LOGIN = 10030;
    public final static int DINGYUE_CLASSID_BEGIN_NUM = 100000000;

    /**
     * Fragment tag标识
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_ZT = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FARM = 3;
    public static final int TYPE_MOVIE = 4;

    /*能否打开*/
    public static boolean isOpen = false;

    /**
     * 强制升级权限开关
     */
    public static boolean isMustUpdate = false;
    public final static int DINGYUE_TO_COLUMN = 10040;
    public final static String DINGYUE_MUST = "该频道为默认频道,不能取消订阅";
    public final static String DINGYUE_MUST_KEEP = "至少保留五个订阅频道";

    public static final int ACTIVITY_OPEN_DURATION = 400;
    public static final int BANNER_SPACE_TIME = 5000;


    // 字体大小
    public static final int SEEKBAR_MIN = 1;
    /**
     * Font levels are offsets from SEEKBAR_MIN. With MIN = 1, they are MID = 2, MID_MAX = 3, MAX =
     * 4 and SUPER_MIN = 0, giving five consecutive steps; changing SEEKBAR_MIN shifts them all.
     */
    public static final int SEEKBAR_MID = SEEKBAR_MIN + 1;
    public static final int SEEKBAR_MID_MAX = SEEKBAR_MIN + 2;
    public static final int SEEKBAR_MAX = SEEKBAR_MIN + 3;
    public static final int SEEKBAR_SUPER_MIN = SEEKBAR_MIN - 1;

    public static final int REQUEST_SELECT_FILE = 1060;

}

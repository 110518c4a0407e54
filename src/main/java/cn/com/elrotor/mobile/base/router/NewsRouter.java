/*
 * Route path constants for news pages. Most paths start from NEWS, "/xhnnews/", with nested
 * segments joined by slashes; for example, NEWS_CLOUMN_FIRST is "/xhnnews/cloumn/first". The
 * XIANGWEN paths use their own "/xiangwen/" root, and NEWS_PAPER and XHN_SEARCH stand alone.
 */
package cn.com.elrotor.mobile.base.router;

public final class NewsRouter {
    private NewsRouter() {
    }

    private static final String NEWS = "/xhnnews/";

    private static final String XIANGWEN = "/xiangwen/";
    /**
     * These segments have no leading slash because they are appended to NEWS, giving paths such as
     * "/xhnnews/xiangying/show".
     */
    private static final String XIANGYING = "xiangying/";
    private static final String XIANGZHENG = "xiangzheng/";
    private static final String CLOUMN = "cloumn/";
    private static final String DINGYUE = "dingyue/";

    public static final String NEWS_GALLERY = NEWS + "gallery";
    public static final String NEWS_DINGYUE_PANEL = NEWS + "dingyue" + "/" + "panel";
    public static final String NEWS_ZHUANTI = NEWS + "zhuanti";
    public static final String NEWS_WEB = NEWS + "web";
    public static final String NEWS_WRITE = NEWS + "write";

    public static final String XIANGWEN_DETAIL = XIANGWEN + "detail";
    public static final String XIANGWEN_TYPE_SELECT = XIANGWEN + "typeSelect";

    public static final String NEWS_PUSHLIST = NEWS + "pushlist";
    public static final String NEWS_CLOUMN_FIRST = NEWS + "cloumn" + "/" + "first";

    public static final String NEWS_CLOUMN_SECONDARYCOLUMN = NEWS + "cloumn" + "/" + "secondarycolumn";
    public static final String NEWS_CLOUMN_SUB_TAB = NEWS + "cloumn" + "/" + "subColumnTab";
    public static final String NEWS_SERVICEACTIVITY = NEWS + "serviceActivity";

    /**
     * A bare prefix ending in a slash, not a full page path.
     */
    public static final String NEWS_PAPER = "/newspaper/";//省报
    public static final String NEWS_DETAIL = NEWS + "detail";

    public static final String NEWS_XIANGYING_SHOW = NEWS + XIANGYING + "show";
    public static final String NEWS_XIANGYING_CLOUMN = NEWS + XIANGYING + "cloumn";

    public static final String NEWS_XIANGZHENG_CLOUMN = NEWS + XIANGZHENG + "cloumn";

    //新闻搜索
    public static final String XHN_SEARCH = "/xhnsearch/" + "search";
}

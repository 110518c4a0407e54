/*
 * Route path constants for video pages in two groups: preview and show sit under "/tcvideo/",
 * while record and choose sit under "/tcvideorecord/".
 */
package cn.com.elrotor.mobile.base.router;

public final class TCVideoRouter {
    private TCVideoRouter() {
    }

    private static final String TC_VIDEO = "/tcvideo/";
    private static final String TC_VIDEO_RECORD = "/tcvideorecord/";
    public static final String VIDEO_PREVIEW = TC_VIDEO +"preview";
    public static final String VIDEO_SHOW = TC_VIDEO + "show";

    public static final String VIDEO_RECORD = TC_VIDEO_RECORD +"record";
    public static final String VIDEO_CHOOSE = TC_VIDEO_RECORD +"choose";
}

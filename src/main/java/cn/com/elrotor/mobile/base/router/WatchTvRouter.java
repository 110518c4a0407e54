/*
 * Route path constants for the great-video and live-TV pages under the "/watch_tv/" prefix.
 */
package cn.com.elrotor.mobile.base.router;

public final class WatchTvRouter {

    private WatchTvRouter(){

    }

    private static final String WATCH_TV = "/watch_tv/";
    public static final String GREAT_VIDEO = WATCH_TV + "great_video";
    public static final String TV_LIVE = WATCH_TV + "tv_live";
}

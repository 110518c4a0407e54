/*
 * Route path constants for the play and watch-TV pages under the "/xinguiyang/" prefix.
 */
package cn.com.elrotor.mobile.base.router;

public final class GuiYangRouter {

    private GuiYangRouter(){
    }

    private static final String XGY = "/xinguiyang/";
    public static final String XGY_PLAY = XGY + "play";
    public static final String XGY_WATCH_TV = XGY + "watch_tv";

}

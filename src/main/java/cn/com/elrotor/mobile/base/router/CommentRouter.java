/*
 * Route path constants for comment pages, each built as "/comment/" plus a suffix; for example,
 * COMMENT_REPLY is "/comment/reply".
 */
package cn.com.elrotor.mobile.base.router;

public final class CommentRouter {
    private CommentRouter() {
    }

    private static final String COMMENT = "/comment/";
    public static final String COMMENT_MY = COMMENT + "my";
    public static final String COMMENT_ACT = COMMENT + "act";
    public static final String COMMENT_PUBLISH = COMMENT + "publish";
    public static final String COMMENT_REPLY = COMMENT + "reply";
}

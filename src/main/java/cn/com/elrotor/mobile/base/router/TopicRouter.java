/*
 * Holds the topic detail route, "/xhntopic/detail", which IntentUtil opens for isAtlas 20.
 */
package cn.com.elrotor.mobile.base.router;

public final class TopicRouter {
    private TopicRouter(){}

    private static final String TOPIC = "/xhntopic/";
    public static final String TOPIC_DETAIL = TOPIC + "detail";
}

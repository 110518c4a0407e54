package cn.com.elrotor.mobile.base.umeng;

import android.content.Context;

import cn.com.elrotor.composebase.ComposeBaseApplication;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics events of the older pages, sent to UMeng: plain and counted events, and timed
 * events (begin ... end, sent at the end with their duration in milliseconds).
 */
public final class Monitor {
    private static final Monitor INSTANCE = new Monitor();

    private final Map<String, Long> beginTimes = new HashMap<>();
    private final Map<String, Map<String, String>> beginValues = new HashMap<>();

    private Monitor() {
    }

    public static Monitor instance() {
        return INSTANCE;
    }

    private static Context context() {
        return ComposeBaseApplication.appContext;
    }

    public void onEvent(String eventId) {
        MobclickAgent.onEvent(context(), eventId);
    }

    public void onEvent(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context(), eventId, map);
    }

    public synchronized void beginEvent(String eventId, Map<String, String> map) {
        beginTimes.put(eventId, System.currentTimeMillis());
        beginValues.put(eventId, map);
    }

    /** Sends a begun event with its duration; an event never begun sends nothing. */
    public synchronized void endEvent(String eventId) {
        Long begin = beginTimes.remove(eventId);
        Map<String, String> map = beginValues.remove(eventId);
        if (begin == null) {
            return;
        }
        int duration = (int) (System.currentTimeMillis() - begin);
        MobclickAgent.onEventValue(context(), eventId, map == null ? new HashMap<>() : map, duration);
    }

    /**
     * The newspaper-network monitoring event of a page or a piece: type 0 opened, 1 closed,
     * 2 comment liked, 3 shared, 4 comment published (with its text), 5 video play tapped;
     * id is the news id ("" for plain web pages), url the page (its url or page name).
     */
    public void onNewsPaperNetMonitorEvent(int type, String id, String url) {
        onNewsPaperNetMonitorEvent(type, id, url, null);
    }

    public void onNewsPaperNetMonitorEvent(int type, String id, String url, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("id", id == null ? "" : id);
        map.put("url", url == null ? "" : url);
        if (content != null) {
            map.put("content", content);
        }
        onEvent("newspaper_net_monitor", map);
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}

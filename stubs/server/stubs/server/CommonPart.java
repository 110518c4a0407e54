// Stand-in content servers: the common part's endpoints: points (用户成长) and the comment emoji set (see StandInServer).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static stubs.server.ContentStore.str;

/**
 * The data file's "app_info" as common's AppInfoManager reads it (v5/app/appinfo: the points switch,
 * pages, rules and the prize notice, the notice only for a signed-in user), and the signed-in
 * user's points: v5/points/add (an action of the rules that is open earns its points once a day
 * ("per": "day") or once per article ("per": "article", by article_id); answers points gained,
 * total and the action's name), v5/points/user (the total) and v5/points/sign (signed 1 when the
 * day's login points are taken); points/<page> are the pages it names; v5/app/emoji is the data
 * file's "emoji" (the comment panel's emoji set-up: built-in set on/off, animated packs);
 * v5/comment/like adds a like to a stored comment (newsid, comment_id; unknown: 404). A request without a valid oauth_token is the 20001 error.
 */
final class CommonPart implements StandInServer.Part {
    private final Map<String, Integer> totals = new HashMap<>();
    private final Map<String, Set<String>> taken = new HashMap<>();

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/app/appinfo", this::appInfo);
        routes.add("GET", "points/{page}", this::page);
        routes.add("POST", "v5/comment/like", this::like);
        routes.add("GET", "v5/app/emoji", call -> Answers.ok(call.store.absolute(
                call.store.list("emoji").stream().findFirst().orElse(new JsonObject()))));
        routes.add("POST", "v5/points/add", call -> withUser(call, uid -> add(call, uid)));
        routes.add("GET", "v5/points/user", call -> withUser(call, uid -> {
            JsonObject data = new JsonObject();
            data.addProperty("points", totals.getOrDefault(uid, 0));
            return Answers.ok(data);
        }));
        routes.add("GET", "v5/points/sign", call -> withUser(call, uid -> {
            JsonObject data = new JsonObject();
            data.addProperty("signed", taken.getOrDefault(uid, Set.of()).contains("login@" + LocalDate.now()) ? 1 : 0);
            return Answers.ok(data);
        }));
    }

    private static JsonObject info(StandInServer.Call call) {
        return call.store.list("app_info").stream().findFirst().orElse(new JsonObject());
    }

    private Object appInfo(StandInServer.Call call) {
        JsonObject info = info(call).deepCopy();
        info.remove("pages");
        for (String key : new String[]{"points_url", "points_detail_url"}) {
            info.addProperty(key, call.store.url(str(info, key)));
        }
        if (call.store.session(call.param("oauth_token")) == null) {
            info.remove("lottery_pop_info");
        } else {
            JsonObject pop = info.getAsJsonObject("lottery_pop_info");
            pop.addProperty("url", call.store.url(str(pop, "url")));
        }
        return Answers.ok(call.store.absolute(info));
    }

    /** A page the info names (points_url ...): its title from "pages"; another name is a 404. */
    private Object page(StandInServer.Call call) {
        JsonObject pages = info(call).getAsJsonObject("pages");
        String title = pages == null ? "" : str(pages, call.param("page"));
        if (title.isEmpty()) {
            return Answers.error(404, "no such page");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A like of a stored comment of the news item: its upvote count goes up by one. */
    private Object like(StandInServer.Call call) {
        String commentId = call.param("comment_id");
        for (JsonObject c : call.store.comments(call.param("newsid"))) {
            if (str(c, "id").equals(commentId)) {
                synchronized (this) {
                    c.addProperty("upvote", (c.has("upvote") ? c.get("upvote").getAsInt() : 0) + 1);
                }
                JsonObject data = new JsonObject();
                data.addProperty("upvote", c.get("upvote").getAsInt());
                return Answers.ok(data);
            }
        }
        return Answers.error(404, "no such comment");
    }

    private Object add(StandInServer.Call call, String uid) {
        String action = call.param("action");
        JsonObject rule = null;
        JsonObject points = info(call).getAsJsonObject("points");
        if (points != null) {
            for (JsonElement e : points.getAsJsonArray("actions")) {
                if (str(e.getAsJsonObject(), "action").equals(action)) {
                    rule = e.getAsJsonObject();
                }
            }
        }
        if (rule == null || !"1".equals(str(rule, "open"))) {
            return Answers.error(30001, "该行为不计积分");
        }
        String key = "article".equals(str(rule, "per")) ? action + "#" + call.param("article_id") : action + "@" + LocalDate.now();
        int gained = taken.computeIfAbsent(uid, k -> new HashSet<>()).add(key) ? rule.get("points").getAsInt() : 0;
        int total = totals.merge(uid, gained, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("points", gained);
        data.addProperty("total", total);
        data.addProperty("message", str(rule, "name"));
        return Answers.ok(data);
    }

    private interface UidRoute {
        Object handle(String uid);
    }

    private Object withUser(StandInServer.Call call, UidRoute route) {
        JsonObject user = call.store.session(call.param("oauth_token"));
        if (user == null) {
            return Answers.error(20001, "用户信息已失效，请重新登录");
        }
        synchronized (this) {
            return route.handle(str(user, "uid"));
        }
    }
}

// Stand-in content servers: the oldest program's requests (cgi/app/mobile/apppush.php) and the e-paper's
// (voccgi/app/mobile/wxhnpush.php); see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The oldest program's form posts: feedback (action=feedback: tname, content, phone) is kept in
 * {@link #feedback} while the server runs; content and phone are required, as the app's own
 * checks ask for. Its channels, article lists, articles and replies come from content-legacy.json
 * (legacy_channels, legacy_news, legacy_replies); favourites are kept in {@link #favourites}.
 */
final class LegacyPart implements StandInServer.Part {
    /** The feedback received, newest last (each: tname, content, phone). */
    static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    /** The favourites stored while the server runs: oauth_token, id and zt of each. */
    static final List<JsonObject> favourites = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("POST", "cgi/app/mobile/apppush.php?action=feedback", this::feedback);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_content", this::newsContent);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_reply", this::newsReplies);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=set_news_store", this::addFavourite);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_dingyue_list", this::channels);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_list", this::newsList);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_zhtnews", this::topicNews);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_store", this::favourites);
        routes.add("*", "voccgi/app/mobile/wxhnpush.php?action=get_baokan_history", this::baokanHistory);
        routes.add("*", "cgi/app/mobile/wxhnpush.php?action=get_baokan_news", this::baokanNews);
        routes.add("*", "voccgi/app/mobile/wxhnpush.php?action=get_news_content", this::baokanContent);
        routes.add("GET", "android/{file}", this::pluginPackage);
    }

    /** A plugin centre package (android/{file}): the bytes of its "content" in legacy_plugins. */
    private Object pluginPackage(StandInServer.Call call) {
        JsonObject plugin = call.store.find("legacy_plugins", "file", call.param("file"));
        return plugin == null ? Answers.error(404, "no such plugin") : new StandInServer.Reply(200,
                "application/vnd.android.package-archive", plugin.get("content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The e-paper's past issues of one paper (classid), newest first, by pages of "limit" from page
     * 0: data.totalpages is the last page index, data.value holds PublishTime (seconds) and title.
     */
    /**
     * One issue of a paper (classid) in its pages: the issue of the day "dates" (seconds, midnight
     * of that day in this process's time zone), else the latest; pubtime is the issue's date and
     * data one group per page (ClassCN) with its articles in value.
     */
    private Object baokanNews(StandInServer.Call call) {
        String classid = call.param("classid");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : call.store.list("baokan_news")) {
            if (classid != null && classid.equals(item.get("classid").getAsString())) {
                news.add(item);
            }
        }
        if (news.isEmpty()) {
            return Answers.error(1, "没有报纸数据");
        }
        String pubtime = null;
        String dates = call.param("dates");
        if (dates != null) {
            try {
                String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(dates) * 1000L));
                for (JsonObject item : news) {
                    if (day.equals(item.get("pubtime").getAsString())) {
                        pubtime = day;
                    }
                }
            } catch (NumberFormatException e) {
                pubtime = null;
            }
        }
        if (pubtime == null) {
            for (JsonObject item : news) {
                String p = item.get("pubtime").getAsString();
                if (pubtime == null || p.compareTo(pubtime) > 0) {
                    pubtime = p;
                }
            }
        }
        java.util.Map<String, JsonArray> pages = new java.util.LinkedHashMap<>();
        for (JsonObject item : news) {
            if (pubtime.equals(item.get("pubtime").getAsString())) {
                pages.computeIfAbsent(item.get("ClassCN").getAsString(), k -> new JsonArray()).add(item);
            }
        }
        JsonArray data = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> page : pages.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("ClassCN", page.getKey());
            group.add("value", page.getValue());
            data.add(group);
        }
        JsonObject o = Answers.ok(data);
        o.addProperty("pubtime", pubtime);
        return o;
    }

    /**
     * One e-paper article by "id": title, PublishTime, Source, reply, isStore (0), Content (Base64
     * of the article's text) and IMG (its pictures; none here).
     */
    private Object baokanContent(StandInServer.Call call) {
        String id = call.param("id");
        for (JsonObject item : call.store.list("baokan_news")) {
            if (item.get("ID").getAsString().equals(id)) {
                JsonObject data = new JsonObject();
                data.addProperty("title", item.get("title").getAsString());
                data.addProperty("PublishTime", item.get("PublishTime").getAsString());
                data.addProperty("Source", item.get("Source").getAsString());
                data.addProperty("reply", item.get("reply").getAsString());
                data.addProperty("isStore", 0);
                data.addProperty("Content", java.util.Base64.getEncoder().encodeToString(
                        item.get("Content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                data.add("IMG", new JsonArray());
                return Answers.ok(data);
            }
        }
        return Answers.error(1, "没有这篇文章");
    }

    /**
     * One article of the oldest news pages by "id" (legacy_news; farm stays are articles of zt 3):
     * its fields as stored, Content as Base64 of its text, isStore 1 when oauth_token keeps it as a
     * favourite.
     */
    private Object newsContent(StandInServer.Call call) {
        JsonObject item = article(call, call.param("id"));
        if (item == null) {
            return Answers.error(1, "没有这篇文章");
        }
        JsonObject data = item.deepCopy();
        if (item.has("Content")) {
            data.addProperty("Content", java.util.Base64.getEncoder().encodeToString(
                    item.get("Content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        int stored = 0;
        synchronized (favourites) {
            for (JsonObject favourite : favourites) {
                if (favourite.get("id").getAsString().equals(item.get("ID").getAsString())
                        && favourite.get("oauth_token").getAsString().equals(call.param("oauth_token"))) {
                    stored = 1;
                }
            }
        }
        data.addProperty("isStore", stored);
        return Answers.ok(data);
    }

    /**
     * The replies of one article ("aid", legacy_replies), by pages of "limit" from page 0:
     * data.total is their count and data.posts the page (tid, content, dateline in seconds, author,
     * authorid, avatar).
     */
    private Object newsReplies(StandInServer.Call call) {
        String aid = call.param("aid");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject item : call.store.list("legacy_replies")) {
            if (item.get("aid").getAsString().equals(aid)) {
                replies.add(item);
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray posts = new JsonArray();
        for (int i = page * limit; i < Math.min(replies.size(), (page + 1) * limit); i++) {
            posts.add(replies.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", replies.size());
        data.add("posts", posts);
        return Answers.ok(data);
    }

    /** Stores an article (id, legacy_news) as a favourite of oauth_token under zt. */
    private Object addFavourite(StandInServer.Call call) {
        String token = call.param("oauth_token");
        String id = call.param("id");
        if (token == null || token.isEmpty()) {
            return Answers.error(1, "请先登录");
        }
        if (article(call, id) == null) {
            return Answers.error(1, "没有这篇文章");
        }
        JsonObject favourite = new JsonObject();
        favourite.addProperty("oauth_token", token);
        favourite.addProperty("id", id);
        favourite.addProperty("zt", String.valueOf(call.param("zt")));
        favourites.add(favourite);
        JsonObject o = Answers.ok(null);
        o.addProperty("message", "收藏成功");
        return o;
    }

    /**
     * The favourites of oauth_token stored under zt "type", by pages of "limit" from page 0:
     * data.totalpages is the number of pages, data.value the page's articles.
     */
    private Object favourites(StandInServer.Call call) {
        String token = call.param("oauth_token");
        String type = call.param("type");
        List<JsonObject> mine = new ArrayList<>();
        synchronized (favourites) {
            for (JsonObject favourite : favourites) {
                JsonObject item = article(call, favourite.get("id").getAsString());
                if (favourite.get("oauth_token").getAsString().equals(token) && item != null
                        && favourite.get("zt").getAsString().equals(type)) {
                    JsonObject row = item.deepCopy();
                    row.remove("Content");
                    if (!row.has("IsAtlas")) {
                        row.addProperty("IsAtlas", "0");
                    }
                    mine.add(row);
                }
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray value = new JsonArray();
        for (int i = page * limit; i < Math.min(mine.size(), (page + 1) * limit); i++) {
            value.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalpages", (mine.size() + limit - 1) / limit);
        data.add("value", value);
        return Answers.ok(data);
    }

    /** The oldest home's channels (legacy_channels) under "lanmu", with the list's version. */
    private Object channels(StandInServer.Call call) {
        JsonObject o = Answers.ok(null);
        o.addProperty("version", "1");
        JsonArray lanmu = new JsonArray();
        call.store.list("legacy_channels").forEach(lanmu::add);
        o.add("lanmu", lanmu);
        return o;
    }

    /**
     * The articles of one channel ("classid", legacy_news without Content), by pages of "limit"
     * from page 0: data.total is their count, data.totalpages the number of pages, data.value the
     * page (IsAtlas 0 where the article names none).
     */
    private Object newsList(StandInServer.Call call) {
        String classid = call.param("classid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : call.store.list("legacy_news")) {
            if (item.get("ClassID").getAsString().equals(classid)) {
                JsonObject row = item.deepCopy();
                row.remove("Content");
                if (!row.has("IsAtlas")) {
                    row.addProperty("IsAtlas", 0);
                }
                rows.add(row);
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray value = new JsonArray();
        for (int i = page * limit; i < Math.min(rows.size(), (page + 1) * limit); i++) {
            value.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalpages", (rows.size() + limit - 1) / limit);
        data.addProperty("total", rows.size());
        data.add("value", value);
        return Answers.ok(data);
    }

    /** The articles of one topic ("classid" is the topic's ID) as {@link #newsList}, with the topic's picture as picurl. */
    private Object topicNews(StandInServer.Call call) {
        JsonObject o = (JsonObject) newsList(call);
        JsonObject topic = article(call, call.param("classid"));
        o.getAsJsonObject("data").addProperty("picurl", topic != null && topic.has("pic") ? topic.get("pic").getAsString() : "");
        return o;
    }

    private static JsonObject article(StandInServer.Call call, String id) {
        for (JsonObject item : call.store.list("legacy_news")) {
            if (item.get("ID").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private Object baokanHistory(StandInServer.Call call) {
        String classid = call.param("classid");
        List<JsonObject> issues = new ArrayList<>();
        for (JsonObject issue : call.store.list("baokan_issues")) {
            if (classid != null && classid.equals(issue.get("classid").getAsString())) {
                issues.add(issue);
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray value = new JsonArray();
        for (int i = page * limit; i < Math.min(issues.size(), (page + 1) * limit); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("PublishTime", issues.get(i).get("PublishTime").getAsString());
            item.addProperty("title", issues.get(i).get("title").getAsString());
            value.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalpages", Math.max(0, (issues.size() - 1) / limit));
        data.add("value", value);
        return Answers.ok(data);
    }

    private Object feedback(StandInServer.Call call) {
        String content = call.param("content");
        String phone = call.param("phone");
        if (content == null || phone == null) {
            return Answers.error(1, "请将数据填写完整!");
        }
        JsonObject o = new JsonObject();
        o.addProperty("tname", call.param("tname") == null ? "" : call.param("tname"));
        o.addProperty("content", content);
        o.addProperty("phone", phone);
        feedback.add(o);
        return Answers.ok(null);
    }
}

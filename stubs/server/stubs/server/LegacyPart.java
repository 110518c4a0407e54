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
 * checks ask for.
 */
final class LegacyPart implements StandInServer.Part {
    /** The feedback received, newest last (each: tname, content, phone). */
    static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("POST", "cgi/app/mobile/apppush.php?action=feedback", this::feedback);
        routes.add("*", "voccgi/app/mobile/wxhnpush.php?action=get_baokan_history", this::baokanHistory);
        routes.add("*", "cgi/app/mobile/wxhnpush.php?action=get_baokan_news", this::baokanNews);
        routes.add("*", "voccgi/app/mobile/wxhnpush.php?action=get_news_content", this::baokanContent);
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

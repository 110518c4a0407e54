// Stand-in content servers: the news-detail part's 融媒体 requests (XhnRmtKotlinApiInterface; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.ContentStore.str;

/**
 * From data/content-detail.json: special topics ("zhuanti": head, tags, sections naming news ids of
 * "news", banners naming news ids; the uids that follow each, kept while the server runs), reporters ("reporters", each with the uids that follow it and its
 * area of "reporter_areas"),
 * follows of reporters and questions put to them (kept while the server runs), and the AI chat's agent ("ai_agent"),
 * hot words ("ai_hot_words") and follow-up questions ("ai_more_ask"); the AI chat's answer (ai/ask) is an
 * event stream listing the stored news whose titles share two characters with the question; the
 * conversations asked (kept while the server runs) make the AI chat's history, newest first.
 */
final class DetailRmtPart implements StandInServer.Part {
    private static final int PAGE_SIZE = 10;
    private final JsonArray questions = new JsonArray();
    /** Conversations by session id, in the order last asked: each its questions and answers. */
    private final java.util.LinkedHashMap<String, JsonArray> chats = new java.util.LinkedHashMap<>();

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/news/get_zhuanti", this::zhuanti);
        routes.add("GET", "v5/zhuanti/focus_state", this::zhuantiFocusState);
        routes.add("POST", "v5/zhuanti/focus", this::focusZhuanti);
        routes.add("GET", "v5/reporter/focus_list", this::focusReporters);
        routes.add("GET", "v5/reporter/area_list", call -> Answers.ok(call.store.absolute(listOf(call, "reporter_areas"))));
        routes.add("GET", "v5/reporter/list", this::areaReporters);
        routes.add("GET", "v5/reporter/detail", this::reporterDetail);
        routes.add("POST", "v5/reporter/submit_question", this::submitQuestion);
        routes.add("POST", "v5/reporter/focus", this::focusReporter);
        routes.add("GET", "api/app/v1/ai/getAgent", this::agent);
        routes.add("GET", "api/app/v1/ai/getHotWords", call -> data(call, "ai_hot_words"));
        routes.add("GET", "api/app/v1/ai/getMoreAsk", this::moreAsk);
        routes.add("POST", "api/app/v1/ai/ask", this::ask);
        routes.add("GET", "api/app/v1/ai/getHistoryList", this::historyList);
        routes.add("GET", "api/app/v1/ai/getMessageList", this::messageList);
        routes.add("GET", "api/app/v1/ai/deleteHistory", this::deleteHistory);
    }

    private static JsonObject object(StandInServer.Call call, String name) {
        JsonObject first = call.store.list(name).isEmpty() ? null : call.store.list(name).get(0);
        return first == null ? new JsonObject() : first;
    }

    private static Object data(StandInServer.Call call, String name) {
        return Answers.ok(call.store.absolute(object(call, name)));
    }

    /** The topic classid: head fields as stored, its sections' and banners' news as 融媒体 items. */
    private Object zhuanti(StandInServer.Call call) {
        JsonObject z = call.store.find("zhuanti", "id", call.param("classid", "class_id"));
        if (z == null) {
            return Answers.error(404, "zhuanti not found");
        }
        JsonObject out = call.store.absolute(z).getAsJsonObject();
        JsonArray sections = new JsonArray();
        for (com.google.gson.JsonElement s : z.getAsJsonArray("data")) {
            JsonObject section = s.getAsJsonObject().deepCopy();
            section.add("news", newsItems(call, section.getAsJsonArray("news")));
            sections.add(section);
        }
        out.add("data", sections);
        out.add("banner", newsItems(call, z.getAsJsonArray("banner")));
        return Answers.ok(out);
    }

    /** Whether the session's user follows the topic zhuanti_id: data.is_concerned 1 or 0. */
    private Object zhuantiFocusState(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        if (user == null) {
            return Answers.error(20001, "请先登录");
        }
        JsonObject z = call.store.find("zhuanti", "id", call.param("zhuanti_id"));
        if (z == null) {
            return Answers.error(404, "zhuanti not found");
        }
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("is_concerned", z.has("followers")
                    && z.getAsJsonArray("followers").contains(new com.google.gson.JsonPrimitive(str(user, "uid"))) ? 1 : 0);
        }
        return Answers.ok(data);
    }

    /** The session's user follows (type 1) or leaves (type 0) the topic zhuanti_id. */
    private Object focusZhuanti(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        if (user == null) {
            return Answers.error(20001, "请先登录");
        }
        JsonObject z = call.store.find("zhuanti", "id", call.param("zhuanti_id"));
        if (z == null) {
            return Answers.error(404, "zhuanti not found");
        }
        String type = call.param("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Answers.error(400, "type must be 0 or 1");
        }
        com.google.gson.JsonPrimitive uid = new com.google.gson.JsonPrimitive(str(user, "uid"));
        synchronized (this) {
            if (!z.has("followers")) {
                z.add("followers", new JsonArray());
            }
            JsonArray followers = z.getAsJsonArray("followers");
            followers.remove(uid);
            if ("1".equals(type)) {
                followers.add(uid);
            }
        }
        return Answers.ok(null);
    }

    private static JsonArray newsItems(StandInServer.Call call, JsonArray ids) {
        JsonArray items = new JsonArray();
        if (ids != null) {
            for (com.google.gson.JsonElement id : ids) {
                JsonObject n = call.store.find("news", "id", id.getAsString());
                if (n != null) {
                    items.add(NewsPart.rmtItem(call.store, n));
                }
            }
        }
        return items;
    }

    /** The reporters the session's user follows, a page of 10; without a session: the 20001 error. */
    private Object focusReporters(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        if (user == null) {
            return Answers.error(20001, "请先登录");
        }
        String uid = str(user, "uid");
        JsonArray list = new JsonArray();
        for (JsonObject r : ContentStore.page(ContentStore.filter(call.store.list("reporters"),
                r -> r.getAsJsonArray("followers").toString().contains("\"" + uid + "\"")),
                call.intParam(1, "page"), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "summary", "description"}) {
                item.addProperty(key, str(r, key));
            }
            item.addProperty("avatar", call.store.url(str(r, "avatar")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Answers.ok(data);
    }

    private static JsonArray listOf(StandInServer.Call call, String name) {
        JsonArray a = new JsonArray();
        call.store.list(name).forEach(a::add);
        return a;
    }

    /**
     * The reporters of area_id whose name, summary or area id holds keyword, a page of 10, each
     * with focus "1" when the session's user follows it.
     */
    private Object areaReporters(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        String uid = user == null ? null : str(user, "uid");
        String area = call.param("area_id");
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        JsonArray list = new JsonArray();
        for (JsonObject r : ContentStore.page(ContentStore.filter(call.store.list("reporters"),
                r -> (area == null || area.equals(str(r, "area_id")))
                        && (str(r, "name").contains(keyword) || str(r, "summary").contains(keyword) || str(r, "area_id").contains(keyword))),
                call.intParam(1, "page"), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "summary", "description"}) {
                item.addProperty(key, str(r, key));
            }
            item.addProperty("avatar", call.store.url(str(r, "avatar")));
            item.addProperty("focus", uid != null && r.getAsJsonArray("followers").toString().contains("\"" + uid + "\"") ? "1" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Answers.ok(data);
    }

    /** The reporter reporter_id with its area's name and focus "1" when the session's user follows it. */
    private Object reporterDetail(StandInServer.Call call) {
        JsonObject r = call.store.find("reporters", "id", call.param("reporter_id"));
        if (r == null) {
            return Answers.error(404, "reporter not found");
        }
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        JsonObject area = call.store.find("reporter_areas", "id", str(r, "area_id"));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "name", "summary", "description"}) {
            item.addProperty(key, str(r, key));
        }
        item.addProperty("avatar", call.store.url(str(r, "avatar")));
        item.addProperty("area", area == null ? "" : str(area, "name"));
        item.addProperty("focus", user != null && r.getAsJsonArray("followers").toString().contains("\"" + str(user, "uid") + "\"") ? "1" : "0");
        return Answers.ok(item);
    }

    /** The session's user follows (type 1) or leaves (type 0) the reporter reporter_id. */
    private Object focusReporter(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        if (user == null) {
            return Answers.error(20001, "请先登录");
        }
        JsonObject reporter = call.store.find("reporters", "id", call.param("reporter_id"));
        if (reporter == null) {
            return Answers.error(404, "reporter not found");
        }
        String type = call.param("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Answers.error(400, "type must be 0 or 1");
        }
        com.google.gson.JsonPrimitive uid = new com.google.gson.JsonPrimitive(str(user, "uid"));
        synchronized (this) {
            JsonArray followers = reporter.getAsJsonArray("followers");
            followers.remove(uid);
            if ("1".equals(type)) {
                followers.add(uid);
            }
        }
        return Answers.ok(null);
    }

    /** A question from a signed-in user with text; it is kept and acknowledged. */
    private Object submitQuestion(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        if (user == null) {
            return Answers.error(20001, "请先登录");
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Answers.error(400, "请输入问题内容");
        }
        JsonObject q = new JsonObject();
        q.addProperty("uid", str(user, "uid"));
        for (String key : new String[]{"content", "images", "video", "type_id", "reporter_id", "news_id", "reporters_id"}) {
            q.addProperty(key, call.param(key) == null ? "" : call.param(key));
        }
        // Kept among "reporter_questions" as not yet published (status "0"), so the user's 待发布 list shows it.
        synchronized (questions) {
            q.addProperty("id", "q" + (questions.size() + 1));
            q.addProperty("title", content);
            q.addProperty("tid", str(q, "news_id"));
            q.addProperty("status", "0");
            questions.add(q);
            call.store.add("reporter_questions", q);
        }
        return Answers.ok(null);
    }

    /** The agent of the given domain (agentdomain; the first one when not given). */
    private Object agent(StandInServer.Call call) {
        String domain = call.param("agentdomain");
        JsonObject a = domain == null ? object(call, "ai_agent") : call.store.find("ai_agent", "domain", domain);
        if (a == null) {
            return Answers.error(404, "agent not found");
        }
        return Answers.ok(call.store.absolute(a));
    }

    /** Follow-up questions of the stored set, and news whose title shares a character run of two with the query. */
    private Object moreAsk(StandInServer.Call call) {
        String query = call.param("query") == null ? "" : call.param("query");
        JsonObject data = new JsonObject();
        data.add("suggested", object(call, "ai_more_ask").has("suggested")
                ? object(call, "ai_more_ask").getAsJsonArray("suggested") : new JsonArray());
        JsonArray news = new JsonArray();
        for (JsonObject n : call.store.list("news")) {
            String title = str(n, "title");
            for (int i = 0; i + 2 <= query.length(); i++) {
                if (title.contains(query.substring(i, i + 2))) {
                    news.add(NewsPart.rmtItem(call.store, n));
                    break;
                }
            }
        }
        data.add("news", news);
        return Answers.ok(data);
    }

    /** Answers the question as server-sent events: one event per line of the answer, each a chunk the app appends. */
    private Object ask(StandInServer.Call call) {
        JsonObject body = com.google.gson.JsonParser.parseString(
                new String(call.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        String query = str(body, "query");
        String sessionId = body.has("session_id") ? str(body, "session_id") : "s" + System.nanoTime();
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (JsonObject n : call.store.list("news")) {
            String title = str(n, "title");
            for (int i = 0; i + 2 <= query.length(); i++) {
                if (title.contains(query.substring(i, i + 2))) {
                    lines.add("- " + title + "\n");
                    break;
                }
            }
        }
        lines.add(0, lines.isEmpty() ? "暂未找到与“" + query + "”相关的新闻。" : "与“" + query + "”相关的新闻：\n");
        JsonObject exchange = new JsonObject();
        exchange.addProperty("query", query);
        exchange.addProperty("answer", String.join("", lines));
        exchange.addProperty("type", "1");
        synchronized (chats) {
            JsonArray chat = chats.remove(sessionId);
            if (chat == null) {
                chat = new JsonArray();
            }
            chat.add(exchange);
            chats.put(sessionId, chat);
        }
        StringBuilder events = new StringBuilder();
        for (String line : lines) {
            JsonObject event = new JsonObject();
            event.addProperty("answer", line);
            event.addProperty("type", "1");
            event.addProperty("sessionId", sessionId);
            events.append("data: ").append(event).append("\n\n");
        }
        return new StandInServer.Reply(200, "text/event-stream",
                events.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The conversations, newest first: each its session id and its first question as title. */
    private Object historyList(StandInServer.Call call) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        synchronized (chats) {
            for (java.util.Map.Entry<String, JsonArray> e : chats.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("sessionId", e.getKey());
                item.addProperty("title", str(e.getValue().get(0).getAsJsonObject(), "query"));
                items.add(0, item);
            }
        }
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return Answers.ok(list);
    }

    /** The questions and answers of the conversation session_id. */
    private Object messageList(StandInServer.Call call) {
        synchronized (chats) {
            JsonArray chat = chats.get(call.param("session_id"));
            return chat == null ? Answers.error(404, "session not found") : Answers.ok(chat.deepCopy());
        }
    }

    /** Removes the conversation session_id, or all of them when it is empty. */
    private Object deleteHistory(StandInServer.Call call) {
        String sessionId = call.param("session_id");
        synchronized (chats) {
            if (sessionId == null || sessionId.isEmpty()) {
                chats.clear();
            } else if (chats.remove(sessionId) == null) {
                return Answers.error(404, "session not found");
            }
        }
        return Answers.ok(null);
    }
}

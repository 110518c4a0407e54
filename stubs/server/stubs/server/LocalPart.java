// Stand-in content servers: the local part's requests, the city pages and the XiangWen (ts) server (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.ContentStore.str;

/**
 * The cities of the local page with their channels (data file "local_cities", each with the site it
 * belongs to; the channels' news are the file's "modules", which NewsPart serves), and the XiangWen server: its home head ("xiangwen_index"), complaints ("complaints",
 * each naming the lists it is on: "selected", "replied", "brief"), reporter actions
 * ("reporter_actions"), follows (kept per session while the server runs), comment counts, and the
 * cities, region tree and fields (领域) of the complaint filters ("xiangwen_areas",
 * "xiangwen_regions", "xiangwen_realms"), the user's message kinds ("xiangwen_message_types") and the
 * comments and notices about complaints ("xiangwen_interacts", each of a "kind"); the complaints the
 * users send and follow are kept while the server runs.
 * The search page's news by keyword, its AI answer and its hot words ("hot_search").
 * Lists are paged by "page" (ten a page).
 */
final class LocalPart implements StandInServer.Part {
    private static final int PAGE_SIZE = 10;
    /** Followed complaints by user token. */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Complaints the users sent (ts/complaint/add), by user id. */
    private final Map<String, List<JsonObject>> sent = new LinkedHashMap<>();

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/news/getcity", this::cities);
        routes.add("GET", "ts/index", call -> {
            JsonObject index = call.store.find("xiangwen_index", "id", "home");
            return index == null ? Answers.error(404, "no index") : Answers.ok(withUrls(call, index));
        });
        routes.add("GET", "ts/complaint/list", call -> complaints(call, c -> true));
        routes.add("GET", "ts/complaint/all", call -> complaints(call, c -> matches(call, c)));
        routes.add("GET", "ts/complaint/city", call -> complaints(call, c -> matches(call, c)));
        routes.add("GET", "ts/complaint/selected", call -> complaints(call, c -> onList(c, "selected")));
        routes.add("GET", "ts/complaint/replied", call -> complaints(call, c -> c.has("reply")));
        routes.add("GET", "ts/complaint/brief", call -> complaints(call, c -> onList(c, "brief")));
        routes.add("GET", "ts/complaint/search", call -> {
            String keyword = call.param("keyword");
            return complaints(call, c -> keyword != null && !keyword.isEmpty()
                    && (str(c, "title").contains(keyword) || str(c, "introduction").contains(keyword)));
        });
        routes.add("GET", "v5/search/news", this::searchNews);
        routes.add("GET", "v5/search/other", call -> Answers.ok(new JsonObject()));
        routes.add("POST", "api/app/v1/ai/search", this::aiSearch);
        routes.add("GET", "v5/search/hot", call -> {
            JsonArray words = new JsonArray();
            call.store.list("hot_search").forEach(words::add);
            return Answers.ok(words);
        });
        routes.add("GET", "ts/reporter/action", this::reporterActions);
        routes.add("GET", "ts/area/city", call -> areas(call));
        routes.add("GET", "ts/area/type", call -> areas(call));
        routes.add("GET", "ts/area/region", call -> {
            com.google.gson.JsonArray tree = new com.google.gson.JsonArray();
            call.store.list("xiangwen_regions").forEach(tree::add);
            return Answers.ok(tree);
        });
        routes.add("GET", "ts/realm/list", this::realms);
        routes.add("GET", "ts/follow/state", call -> followState(call, false));
        routes.add("POST", "ts/follow/change", call -> followState(call, true));
        routes.add("POST", "ts/complaint/add", this::addComplaint);
        routes.add("GET", "ts/complaint/mine", call -> mine(call));
        routes.add("GET", "ts/complaint/user", call -> mine(call));
        routes.add("GET", "ts/follow/list", call -> {
            String token = call.param("token");
            if (call.store.session(token) == null) {
                return Answers.error(401, "not logged in");
            }
            Set<String> ids;
            synchronized (this) {
                ids = new LinkedHashSet<>(follows.getOrDefault(token, new LinkedHashSet<>()));
            }
            return complaints(call, c -> ids.contains(str(c, "id")));
        });
        routes.add("GET", "ts/message/types", call -> {
            if (call.store.session(call.param("token")) == null) {
                return Answers.error(401, "not logged in");
            }
            JsonArray types = new JsonArray();
            call.store.list("xiangwen_message_types").forEach(types::add);
            return Answers.ok(types);
        });
        routes.add("GET", "ts/interact/comments", call -> interacts(call, "comment"));
        routes.add("GET", "ts/interact/notices", call -> interacts(call, "notice"));
        routes.add("POST", "ts/message/read", call -> call.store.session(call.param("token")) == null
                ? Answers.error(401, "not logged in") : Answers.ok(null));
        routes.add("GET", "ts/comment/count", call -> {
            JsonObject c = call.store.find("complaints", "id", call.param("id"));
            if (c == null) {
                return Answers.error(404, "no such complaint");
            }
            String id = str(c, "id");
            int count = ContentStore.filter(call.store.list("comments"), m -> id.equals(str(m, "news_id"))).size();
            JsonObject answer = Answers.ok(null);
            answer.addProperty("data", String.valueOf(count));
            return answer;
        });
    }

    /**
     * The search page's news (v5/search/news): the news whose title holds "word" (search_title "1"),
     * or whose title, keywords or description hold it (search_title "0"), a page of XhnRmtNewsItem
     * under data.news.list; a "search_type" search gives the items of that type instead (see typed).
     */
    private Object searchNews(StandInServer.Call call) {
        String word = call.param("word");
        String type = call.param("search_type");
        boolean titleOnly = !"0".equals(call.param("search_title"));
        List<JsonObject> found = word == null || word.isEmpty() ? new ArrayList<>()
                : type != null ? typed(call, type, word)
                : titleOnly ? ContentStore.filter(call.store.list("news"), n -> str(n, "title").contains(word))
                : NewsPart.search(call);
        JsonArray list = new JsonArray();
        for (JsonObject n : ContentStore.page(found, call.intParam(1, "page"), PAGE_SIZE)) {
            list.add(type != null ? n : NewsPart.rmtItem(call.store, n));
        }
        JsonObject news = new JsonObject();
        news.add("list", list);
        JsonObject data = new JsonObject();
        data.add("news", news);
        return Answers.ok(data);
    }

    /**
     * The items of one result tab, as XhnRmtNewsItem: "editor" the news whose author or editor holds
     * [word]; "video" and "topic" the channel lists' items (module_type "0" modules) of that kind
     * (news_type 4 or 14; news_type 2) whose title holds it. No data file holds activities.
     */
    private static List<JsonObject> typed(StandInServer.Call call, String type, String word) {
        List<JsonObject> out = new ArrayList<>();
        if ("editor".equals(type)) {
            for (JsonObject n : call.store.list("news")) {
                if (str(n, "author").contains(word) || str(n, "editor").contains(word)) {
                    out.add(NewsPart.rmtItem(call.store, n));
                }
            }
            return out;
        }
        List<String> kinds = "video".equals(type) ? List.of("4", "14") : "topic".equals(type) ? List.of("2") : List.of();
        for (JsonObject m : call.store.list("modules")) {
            JsonObject item = "0".equals(str(m, "module_type")) && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : null;
            if (item != null && kinds.contains(str(item, "news_type")) && str(item, "title").contains(word)) {
                out.add(call.store.absolute(item).getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * The search page's AI answer (api/app/v1/ai/search, JSON body {"query"}): an event stream, one
     * "data:" event a line of the answer, listing the news whose title holds the query.
     */
    private Object aiSearch(StandInServer.Call call) {
        String query = str(com.google.gson.JsonParser.parseString(
                new String(call.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject(), "query");
        List<String> lines = new ArrayList<>();
        for (JsonObject n : ContentStore.filter(call.store.list("news"), n -> str(n, "title").contains(query))) {
            lines.add("- " + str(n, "title") + "\n");
        }
        lines.add(0, lines.isEmpty() ? "暂未找到与“" + query + "”相关的新闻。" : "与“" + query + "”相关的新闻：\n");
        StringBuilder events = new StringBuilder();
        for (String line : lines) {
            JsonObject event = new JsonObject();
            event.addProperty("answerTitle", query);
            event.addProperty("answer", line);
            events.append("data: ").append(event).append("\n\n");
        }
        return new StandInServer.Reply(200, "text/event-stream",
                events.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The cities of the site asked for (all when no site is named), each with its channels. */
    private Object cities(StandInServer.Call call) {
        String site = call.param("site_id");
        JsonArray data = new JsonArray();
        for (JsonObject city : call.store.list("local_cities")) {
            if (site == null || site.isEmpty() || !city.has("site_id") || str(city, "site_id").equals(site)) {
                JsonObject c = city.deepCopy();
                c.remove("site_id");
                c.addProperty("Image", call.store.url(str(city, "Image")));
                data.add(c);
            }
        }
        return Answers.ok(data);
    }

    private static boolean onList(JsonObject complaint, String list) {
        return complaint.has("lists") && complaint.getAsJsonArray("lists").toString().contains("\"" + list + "\"");
    }

    /** A complaint of the signed-in user: kept while the server runs, listed by ts/complaint/mine. */
    private synchronized Object addComplaint(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token"));
        if (user == null) {
            return Answers.error(401, "not logged in");
        }
        String title = call.param("title");
        String content = call.param("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return Answers.error(400, "title and content are required");
        }
        List<JsonObject> mine = sent.computeIfAbsent(str(user, "uid"), u -> new ArrayList<>());
        JsonObject c = new JsonObject();
        c.addProperty("id", "u" + str(user, "uid") + "-" + (mine.size() + 1));
        c.addProperty("type", call.param("type") == null ? "0" : call.param("type"));
        c.addProperty("title", title);
        c.addProperty("introduction", content);
        c.addProperty("status", "0");
        c.addProperty("create_time", java.time.LocalDate.now().toString());
        mine.add(0, c);
        return Answers.ok(null);
    }

    /** The signed-in user's own complaints, newest first. */
    private Object mine(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token"));
        if (user == null) {
            return Answers.error(401, "not logged in");
        }
        List<JsonObject> mine;
        synchronized (this) {
            mine = new ArrayList<>(sent.getOrDefault(str(user, "uid"), new ArrayList<>()));
        }
        JsonArray page = new JsonArray();
        ContentStore.page(mine, pageOf(call), PAGE_SIZE).forEach(page::add);
        JsonObject data = new JsonObject();
        data.add("complaints", page);
        data.add("list", page);
        data.add("complaint_list", page);
        return Answers.ok(data);
    }

    /** The user's comments ("comment") or notices ("notice") about complaints, a page of them. */
    private Object interacts(StandInServer.Call call, String kind) {
        if (call.store.session(call.param("token")) == null) {
            return Answers.error(401, "not logged in");
        }
        JsonArray list = new JsonArray();
        List<JsonObject> mine = ContentStore.filter(call.store.list("xiangwen_interacts"), i -> kind.equals(str(i, "kind")));
        for (JsonObject i : ContentStore.page(mine, pageOf(call), PAGE_SIZE)) {
            JsonObject item = i.deepCopy();
            item.remove("kind");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok(data);
    }

    /** The area and realm filters of the complaint lists, and "reply" = "1" for answered ones only. */
    private static boolean matches(StandInServer.Call call, JsonObject c) {
        String area = call.param("area_id");
        String realm = call.param("realm_id");
        String reply = call.param("reply");
        return (area == null || area.isEmpty() || area.equals(str(c, "area_id")))
                && (realm == null || realm.isEmpty() || realm.equals(str(c, "realm_id")))
                && (!"1".equals(reply) || c.has("reply"));
    }

    private Object complaints(StandInServer.Call call, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> all = ContentStore.filter(call.store.list("complaints"), keep);
        JsonArray page = new JsonArray();
        for (JsonObject c : ContentStore.page(all, pageOf(call), PAGE_SIZE)) {
            JsonObject item = c.deepCopy();
            item.remove("lists");
            item.remove("area_id");
            item.remove("realm_id");
            if (item.has("images")) {
                JsonArray images = new JsonArray();
                item.getAsJsonArray("images").forEach(i -> images.add(call.store.url(i.getAsString())));
                item.add("images", images);
            }
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("complaints", page);
        data.add("list", page);
        data.add("complaint_list", page);
        data.addProperty("cursor", String.valueOf(pageOf(call)));
        return Answers.ok(data);
    }

    /** The cities complaints are grouped by. */
    private Object areas(StandInServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject area : call.store.list("xiangwen_areas")) {
            data.add(area.deepCopy());
        }
        return Answers.ok(data);
    }

    /** The complaint form's fields (the top ones) for its source (realm_id: the form's cid), with the form's picture. */
    private Object realms(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject realm : call.store.list("xiangwen_realms")) {
            if (!realm.has("parent")) {
                JsonObject r = new JsonObject();
                r.addProperty("id", str(realm, "id"));
                r.addProperty("name", str(realm, "name"));
                list.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("banner", call.store.url("img/xw-realm-banner.png"));
        return Answers.ok(data);
    }

    private Object reporterActions(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject a : ContentStore.page(call.store.list("reporter_actions"), pageOf(call), PAGE_SIZE)) {
            list.add(withUrls(call, a));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok(data);
    }

    /** The follow state of a complaint for the session's user; with change, it is switched first. */
    private synchronized Object followState(StandInServer.Call call, boolean change) {
        String token = call.param("token");
        if (call.store.session(token) == null) {
            return Answers.error(401, "not logged in");
        }
        String id = call.param("id");
        if (call.store.find("complaints", "id", id) == null) {
            return Answers.error(404, "no such complaint");
        }
        Set<String> mine = follows.computeIfAbsent(token, t -> new LinkedHashSet<>());
        if (change && !mine.remove(id)) {
            mine.add(id);
        }
        JsonObject answer = Answers.ok(null);
        answer.addProperty("data", mine.contains(id) ? 1 : 0);
        return answer;
    }

    private static int pageOf(StandInServer.Call call) {
        try {
            return Integer.parseInt(call.param("page"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A copy whose picture fields ("icon", "img", "images") are absolute addresses on this server. */
    private static JsonObject withUrls(StandInServer.Call call, JsonObject source) {
        JsonObject o = source.deepCopy();
        rewrite(call, o);
        return o;
    }

    private static void rewrite(StandInServer.Call call, JsonObject o) {
        for (String key : new ArrayList<>(o.keySet())) {
            if (o.get(key).isJsonObject()) {
                rewrite(call, o.getAsJsonObject(key));
            } else if (o.get(key).isJsonArray()) {
                JsonArray out = new JsonArray();
                for (var e : o.getAsJsonArray(key)) {
                    if (e.isJsonObject()) {
                        rewrite(call, e.getAsJsonObject());
                        out.add(e);
                    } else if (key.equals("images") && e.isJsonPrimitive()) {
                        out.add(call.store.url(e.getAsString()));
                    } else {
                        out.add(e);
                    }
                }
                o.add(key, out);
            } else if ((key.equals("icon") || key.equals("img")) && o.get(key).isJsonPrimitive()) {
                o.addProperty(key, call.store.url(o.get(key).getAsString()));
            }
        }
    }
}

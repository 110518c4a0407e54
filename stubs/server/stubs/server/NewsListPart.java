// Stand-in content servers: the news-list part's requests (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pushed-news list of the newer program (XhnRmtNewsListBean: data.list of news items, newest
 * first) and the "not interested" feedback of the news list, which the server only acknowledges;
 * the content themes (data: ContentThemeData, 10 a page): all of them, and those the signed-in user
 * follows (oauth_token of a session; without one: the 20001 error); the e-papers of the e-paper page;
 * the like (点赞) of a video item in the lists (newsid), which the server only acknowledges; the lists
 * of v5/news/getlist that are no channel of the data file: the 24-hour hot list (class_id hour24: the
 * news of the 24 hours up to the newest one, most read first), today's commentary (type
 * jin_ri_la_ping: the news readers comment on, the one whose comments have the most up-votes first)
 * and the editors' recommendations (type main_editor_recommend: the news the data's
 * "editor_recommend" names, in its order); the favourites (v5/user/set_store, unset_store and
 * check_store by tid, as the app sends them: with no user, so one list for this server run) and
 * their list (type my_favorite: the latest kept first).
 */
final class NewsListPart implements StandInServer.Part {
    /** The kept favourites by tid (tid, url, title), in the order they were kept. */
    private final Map<String, JsonObject> favourites = new LinkedHashMap<>();

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/xhnpushmanage/getPushList", this::pushList);
        routes.add("POST", "v5/news/not_interest", call -> Answers.ok(null));
        routes.add("GET", "api/app/v1/theme/list", call -> themePage(call, call.store.list("themes")));
        routes.add("GET", "api/app/v1/theme/focus_list", this::focusThemes);
        routes.add("GET", "v5/news/get_newspaper", this::newspapers);
        routes.add("POST", "v5/news/like", call -> Answers.ok(null));
        routes.add("GET", "v5/news/getlist?class_id=hour24", call -> modulePage(call, hot24(call.store)));
        routes.add("GET", "v5/news/getlist?type=jin_ri_la_ping", call -> modulePage(call, laPing(call.store)));
        routes.add("GET", "v5/news/getlist?type=main_editor_recommend", call -> modulePage(call, editorRecommend(call.store)));
        routes.add("POST", "v5/user/set_store", this::keep);
        routes.add("POST", "v5/user/unset_store", call -> {
            synchronized (favourites) {
                favourites.remove(call.param("tid"));
            }
            return Answers.ok(null);
        });
        routes.add("POST", "v5/user/check_store", call -> {
            JsonObject data = new JsonObject();
            synchronized (favourites) {
                data.addProperty("is_collect", favourites.containsKey(call.param("tid")) ? 1 : 0);
            }
            return Answers.ok(data);
        });
        routes.add("GET", "v5/news/getlist?type=my_favorite", this::favouritePage);
    }

    private Object keep(StandInServer.Call call) {
        String tid = call.param("tid");
        if (tid == null) {
            return Answers.error(400, "tid missing");
        }
        JsonObject f = new JsonObject();
        f.addProperty("tid", tid);
        f.addProperty("url", call.param("url"));
        f.addProperty("title", call.param("title"));
        synchronized (favourites) {
            favourites.remove(tid);
            favourites.put(tid, f);
        }
        return Answers.ok(null);
    }

    /** The favourites, latest first: a news of the data file as its list item, another one as kept (tid, url, title). */
    private Object favouritePage(StandInServer.Call call) {
        List<JsonObject> kept;
        synchronized (favourites) {
            kept = new ArrayList<>(favourites.values());
        }
        java.util.Collections.reverse(kept);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : kept) {
            JsonObject n = call.store.find("news", "id", f.get("tid").getAsString());
            items.add(n == null ? f : NewsPart.rmtItem(call.store, n));
        }
        return itemPage(call, items);
    }

    private static List<JsonObject> hot24(ContentStore store) {
        List<JsonObject> news = store.list("news");
        long newest = news.stream().mapToLong(n -> n.get("publish_time").getAsLong()).max().orElse(0);
        List<JsonObject> hot = ContentStore.filter(news, n -> n.get("publish_time").getAsLong() > newest - 24 * 3600);
        hot.sort(Comparator.comparingInt((JsonObject n) -> n.has("read_number") ? n.get("read_number").getAsInt() : 0).reversed());
        return hot;
    }

    private static int upvotes(ContentStore store, JsonObject n) {
        return store.comments(n.get("id").getAsString()).stream().mapToInt(c -> c.has("upvote") ? c.get("upvote").getAsInt() : 0).sum();
    }

    private static List<JsonObject> laPing(ContentStore store) {
        List<JsonObject> commented = ContentStore.filter(store.list("news"), n -> !store.comments(n.get("id").getAsString()).isEmpty());
        commented.sort(Comparator.comparingInt((JsonObject n) -> upvotes(store, n)).reversed());
        return commented;
    }

    private static List<JsonObject> editorRecommend(ContentStore store) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject pick : store.list("editor_recommend")) {
            JsonObject n = store.find("news", "id", pick.get("news_id").getAsString());
            if (n != null) {
                news.add(n);
            }
        }
        return news;
    }

    /** A page (page, size) of news items in the module list shape of v5/news/getlist, each a module_type "0" module. */
    private static Object modulePage(StandInServer.Call call, List<JsonObject> all) {
        List<JsonObject> items = new ArrayList<>();
        all.forEach(n -> items.add(NewsPart.rmtItem(call.store, n)));
        return itemPage(call, items);
    }

    private static Object itemPage(StandInServer.Call call, List<JsonObject> all) {
        int page = call.intParam(1, "page");
        JsonArray modules = new JsonArray();
        for (JsonObject item : ContentStore.page(all, page, NewsPart.size(call))) {
            JsonObject module = new JsonObject();
            module.addProperty("module_type", "0");
            module.addProperty("title", "");
            module.addProperty("show_title", false);
            module.add("data", item);
            modules.add(module);
        }
        JsonObject data = new JsonObject();
        data.add("modules", modules);
        data.addProperty("page", page);
        data.addProperty("total", all.size());
        return Answers.ok(data);
    }

    /** The e-papers (data.list: name, url, icon, selected_icon), in file order. */
    private Object newspapers(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject p : call.store.list("newspapers")) {
            JsonObject paper = new JsonObject();
            paper.addProperty("name", p.get("name").getAsString());
            paper.addProperty("url", p.get("url").getAsString());
            paper.addProperty("icon", call.store.url(p.get("icon").getAsString()));
            paper.addProperty("selected_icon", call.store.url(p.get("selected_icon").getAsString()));
            list.add(paper);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok(data);
    }

    private Object focusThemes(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        if (user == null) {
            return Answers.error(20001, "请先登录");
        }
        String uid = user.get("uid").getAsString();
        List<JsonObject> followed = ContentStore.filter(call.store.list("themes"), t -> {
            for (com.google.gson.JsonElement f : t.getAsJsonArray("followers")) {
                if (f.getAsString().equals(uid)) {
                    return true;
                }
            }
            return false;
        });
        return themePage(call, followed);
    }

    private Object themePage(StandInServer.Call call, List<JsonObject> themes) {
        int page = Math.max(1, call.intParam(1, "page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(themes.size(), page * 10); i++) {
            JsonObject t = themes.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("themeId", t.get("theme_id").getAsString());
            item.addProperty("title", t.get("title").getAsString());
            item.addProperty("imageUrl", call.store.url(t.get("image").getAsString()));
            item.addProperty("articleCount", t.get("articles").getAsInt());
            item.addProperty("viewCount", t.get("views").getAsInt());
            item.addProperty("interactionCount", t.get("interactions").getAsInt());
            data.add(item);
        }
        return Answers.ok(data);
    }

    private Object pushList(StandInServer.Call call) {
        List<JsonObject> news = new ArrayList<>(call.store.list("news"));
        news.sort(Comparator.comparingLong((JsonObject n) -> n.get("publish_time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject n : news) {
            list.add(NewsPart.rmtItem(call.store, n));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok(data);
    }
}

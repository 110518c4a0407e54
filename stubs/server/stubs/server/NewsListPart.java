// Stand-in content servers: the news-list part's requests (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The pushed-news list of the newer program (XhnRmtNewsListBean: data.list of news items, newest
 * first) and the "not interested" feedback of the news list, which the server only acknowledges;
 * the content themes (data: ContentThemeData, 10 a page): all of them, and those the signed-in user
 * follows (oauth_token of a session; without one: the 20001 error); the e-papers of the e-paper page.
 */
final class NewsListPart implements StandInServer.Part {

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/xhnpushmanage/getPushList", this::pushList);
        routes.add("POST", "v5/news/not_interest", call -> Answers.ok(null));
        routes.add("GET", "api/app/v1/theme/list", call -> themePage(call, call.store.list("themes")));
        routes.add("GET", "api/app/v1/theme/focus_list", this::focusThemes);
        routes.add("GET", "v5/news/get_newspaper", this::newspapers);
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

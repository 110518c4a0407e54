// Stand-in content servers: the news-list part's requests (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The pushed-news list of the newer program (XhnRmtNewsListBean: data.list of news items, newest
 * first) and the "not interested" feedback of the news list, which the server only acknowledges.
 */
final class NewsListPart implements StandInServer.Part {

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/xhnpushmanage/getPushList", this::pushList);
        routes.add("POST", "v5/news/not_interest", call -> Answers.ok(null));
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

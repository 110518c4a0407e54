// Stand-in content servers: the topic home's lists (topic.api.TopicApi; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.ContentStore.str;

/**
 * The topic home's three lists on the old wxhnpush.php host: the hot topics of "topics" (most
 * supported first) as NewsListBean items; the hot news of "news" (most commented first) in the
 * keys TopicHotNewsModel.parseNewsList reads; the hot comments (most liked first) with their
 * article, as HotComment reads them. "interval" is the rank type's position (日榜, 周榜, 月榜): news
 * and comments of the last 1, 7 or 30 days before the newest item of the data.
 */
final class TopicHomePart implements StandInServer.Part {
    private static final long[] WINDOW_DAYS = {1, 7, 30};

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "wxhnpush.php?action=get_hot_topic_list", this::hotTopics);
        routes.add("GET", "wxhnpush.php?action=get_hot_news", this::hotNews);
        routes.add("GET", "wxhnpush.php?action=get_hot_comments", this::hotComments);
    }

    private Object hotTopics(StandInServer.Call call) {
        List<JsonObject> topics = call.store.list("topics");
        topics.sort(Comparator.comparingInt(TopicHomePart::support).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject t : topics) {
            JsonObject o = new JsonObject();
            o.addProperty("iD", str(t, "id"));
            o.addProperty("title", str(t, "title"));
            o.addProperty("introduction", str(t, "introduction"));
            o.addProperty("pic", call.store.url(str(t, "image")));
            o.addProperty("url", call.store.url(str(t, "url")));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("value", list);
        return Answers.ok(data);
    }

    private Object hotNews(StandInServer.Call call) {
        long from = windowStart(call, call.store.list("news"), "publish_time");
        List<JsonObject> news = ContentStore.filter(call.store.list("news"), n -> n.get("publish_time").getAsLong() >= from);
        news.sort(Comparator.comparingInt((JsonObject n) -> call.store.comments(str(n, "id")).size()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject n : news) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", str(n, "id"));
            o.addProperty("title", str(n, "title"));
            o.addProperty("ClassID", str(n, "class_id"));
            o.addProperty("ClassCn", str(call.store.channel(str(n, "class_id")), "name"));
            o.addProperty("absContent", str(n, "description"));
            o.addProperty("PublishTime", n.get("publish_time").getAsLong());
            o.addProperty("IsAtlas", 0);
            o.addProperty("IsPic", str(n, "image").isEmpty() ? 0 : 1);
            o.addProperty("pic", call.store.url(str(n, "image")));
            o.addProperty("Url", call.store.url("news/" + str(n, "id") + ".html"));
            o.addProperty("reply", call.store.comments(str(n, "id")).size());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("value", list);
        return Answers.ok(data);
    }

    private Object hotComments(StandInServer.Call call) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject n : call.store.list("news")) {
            comments.addAll(call.store.comments(str(n, "id")));
        }
        long from = windowStart(call, comments, "time");
        comments = ContentStore.filter(comments, c -> c.get("time").getAsLong() >= from);
        comments.sort(Comparator.comparingInt(TopicHomePart::upvote).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject n = call.store.find("news", "id", str(c, "news_id"));
            JsonObject user = call.store.find("users", "uid", str(c, "user_id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("ID", str(c, "id"));
            comment.addProperty("UserID", str(c, "user_id"));
            comment.addProperty("UserName", user == null ? str(c, "user_name") : str(user, "nickname"));
            comment.addProperty("upvote", upvote(c));
            comment.addProperty("Content", str(c, "content"));
            comment.addProperty("avatar", user == null ? "" : call.store.url(str(user, "avatar")));
            JsonObject o = new JsonObject();
            o.addProperty("ID", str(n, "id"));
            o.addProperty("IsAtlas", 0);
            o.addProperty("Url", call.store.url("news/" + str(n, "id") + ".html"));
            o.addProperty("title", str(n, "title"));
            o.add("comment", comment);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("value", list);
        return Answers.ok(data);
    }

    /** The first second of the interval's window, counted back from the newest time of the items. */
    private static long windowStart(StandInServer.Call call, List<JsonObject> items, String timeKey) {
        int interval = Math.min(Math.max(call.intParam(0, "interval"), 0), WINDOW_DAYS.length - 1);
        long newest = 0;
        for (JsonObject item : items) {
            newest = Math.max(newest, item.get(timeKey).getAsLong());
        }
        return newest - WINDOW_DAYS[interval] * 24 * 3600;
    }

    private static int support(JsonObject item) {
        return item.has("support_number") ? item.get("support_number").getAsInt() : 0;
    }

    private static int upvote(JsonObject comment) {
        return comment.has("upvote") ? comment.get("upvote").getAsInt() : 0;
    }
}

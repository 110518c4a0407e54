// Stand-in content servers: comments (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.ContentStore.str;

/**
 * Comments of a news item, a topic ("<id>_cms") or a XiangWen complaint (or, comment/my, of a user), paged, in the shape of common.beans.comment.Comment; a POST stores a
 * comment (its author is the signed-in user of the request's token, else a guest) and the next
 * list shows it first.
 */
final class CommentPart implements StandInServer.Part {
    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "comment/my", this::mine);
        routes.add("GET", "comment/reply", this::replies);
        routes.add("GET", "comment/{newsid}", this::list);
        routes.add("GET", "media/comment/{newsid}", this::list);
        routes.add("POST", "news", this::post);
        routes.add("POST", "news/reply", this::reply);
        routes.add("POST", "media/comment/save", this::post);
        routes.add("POST", "v5/comment/save", this::post);
    }

    private Object list(StandInServer.Call call) {
        String newsId = call.param("newsid", "id", "tid");
        if (newsId != null && newsId.endsWith("_cms") && call.store.find("topics", "id", newsId.substring(0, newsId.length() - 4)) != null) {
            // a topic's posts: the app names a CMS topic "<id>_cms"
            newsId = newsId.substring(0, newsId.length() - 4);
        } else if (call.store.find("news", "id", newsId) == null && call.store.find("complaints", "id", newsId) == null) {
            return NewsPart.notFound();
        }
        List<JsonObject> all = call.store.comments(newsId);
        JsonArray data = new JsonArray();
        for (JsonObject c : ContentStore.page(all, call.intParam(1, "page"), NewsPart.size(call))) {
            data.add(comment(call.store, c));
        }
        JsonObject answer = Answers.ok(data);
        answer.addProperty("total", all.size());
        return answer;
    }

    /**
     * The comments of one user over all news items, newest first, paged: the user "uid" names, else
     * the signed-in user of the request's token (neither: the 20001 login error).
     */
    private Object mine(StandInServer.Call call) {
        String uid = call.param("uid", "user_id");
        if (uid == null || uid.isEmpty()) {
            JsonObject user = call.store.session(call.param("oauth_token", "token"));
            if (user == null) {
                return Answers.error(20001, "请先登录");
            }
            uid = str(user, "uid");
        }
        List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonObject n : call.store.list("news")) {
            for (JsonObject c : call.store.comments(str(n, "id"))) {
                if (uid.equals(str(c, "user_id"))) {
                    all.add(c);
                }
            }
        }
        all.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject c : ContentStore.page(all, call.intParam(1, "page"), NewsPart.size(call))) {
            data.add(comment(call.store, c));
        }
        JsonObject answer = Answers.ok(data);
        answer.addProperty("total", all.size());
        return answer;
    }

    /**
     * The replies to one comment ("id", of any news item; the data file keeps them in the comment's
     * "replies"), paged; "comment" is the comment replied to (comment.bean.ReplyBean).
     */
    private Object replies(StandInServer.Call call) {
        String id = call.param("id");
        for (JsonObject n : call.store.list("news")) {
            for (JsonObject c : call.store.comments(str(n, "id"))) {
                if (!str(c, "id").equals(id)) {
                    continue;
                }
                List<JsonObject> all = new java.util.ArrayList<>();
                if (c.has("replies")) {
                    c.getAsJsonArray("replies").forEach(r -> all.add(r.getAsJsonObject()));
                }
                JsonArray data = new JsonArray();
                for (JsonObject r : ContentStore.page(all, call.intParam(1, "page"), NewsPart.size(call))) {
                    JsonObject o = comment(call.store, r);
                    o.addProperty("NewsID", str(c, "news_id"));
                    data.add(o);
                }
                JsonObject head = comment(call.store, c);
                head.addProperty("reply_num", all.size());
                JsonObject answer = Answers.ok(data);
                answer.add("comment", head);
                answer.addProperty("total", all.size());
                return answer;
            }
        }
        return Answers.error(404, "comment not found");
    }

    private static JsonObject comment(ContentStore store, JsonObject c) {
        JsonObject user = store.find("users", "uid", str(c, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("ID", str(c, "id"));
        o.addProperty("NewsID", str(c, "news_id"));
        o.addProperty("UserID", str(c, "user_id"));
        o.addProperty("UserName", user == null ? str(c, "user_name") : str(user, "nickname"));
        o.addProperty("avatar", user == null ? "" : store.url(str(user, "avatar")));
        o.addProperty("isguest", user == null ? 1 : 0);
        o.addProperty("Content", str(c, "content"));
        o.addProperty("AddTime", c.get("time").getAsLong());
        o.addProperty("upvote", c.has("upvote") ? c.get("upvote").getAsInt() : 0);
        o.addProperty("location", str(c, "location"));
        o.addProperty("reply_num", 0);
        o.add("reply", new JsonArray());
        o.add("imgs", new JsonArray());
        return o;
    }

    private Object post(StandInServer.Call call) {
        String newsId = call.param("newsid", "news_id", "tid", "id", "aid");
        String content = call.param("content", "Content", "comment");
        if (newsId == null || call.store.find("news", "id", newsId) == null && call.store.find("complaints", "id", newsId) == null) {
            return NewsPart.notFound();
        }
        if (content == null || content.trim().isEmpty()) {
            return Answers.error(400, "empty comment");
        }
        JsonObject user = call.store.session(call.param("token", "access_token", "auth", "oauth_token"));
        JsonObject c = new JsonObject();
        c.addProperty("news_id", newsId);
        c.addProperty("user_id", user == null ? "" : str(user, "uid"));
        c.addProperty("user_name", user == null ? "guest" : str(user, user.has("nickname") ? "nickname" : "uname"));
        c.addProperty("content", content);
        c.addProperty("time", System.currentTimeMillis() / 1000);
        c.addProperty("upvote", 0);
        JsonObject stored = call.store.addComment(c);
        return Answers.ok(comment(call.store, stored));
    }

    /** A reply ("content") to the comment "cid" of the news item "id", kept in the comment's "replies". */
    private Object reply(StandInServer.Call call) {
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Answers.error(400, "empty comment");
        }
        String cid = call.param("cid");
        for (JsonObject c : call.store.comments(call.param("id"))) {
            if (!str(c, "id").equals(cid)) {
                continue;
            }
            JsonObject user = call.store.session(call.param("token", "access_token", "auth", "oauth_token"));
            JsonObject r = new JsonObject();
            r.addProperty("user_id", user == null ? "" : str(user, "uid"));
            r.addProperty("user_name", user == null ? "guest" : str(user, user.has("nickname") ? "nickname" : "uname"));
            r.addProperty("content", content);
            r.addProperty("time", System.currentTimeMillis() / 1000);
            r.addProperty("upvote", 0);
            synchronized (this) {
                if (!c.has("replies")) {
                    c.add("replies", new JsonArray());
                }
                r.addProperty("id", str(c, "id") + "-r" + (c.getAsJsonArray("replies").size() + 1));
                c.getAsJsonArray("replies").add(r);
            }
            return Answers.ok(null);
        }
        return Answers.error(404, "comment not found");
    }
}

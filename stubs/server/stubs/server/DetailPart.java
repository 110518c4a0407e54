// Stand-in content servers: the news-detail part's pages (topics) (see StandInServer).
package stubs.server;

import com.google.gson.JsonObject;

import static stubs.server.ContentStore.str;

/**
 * Topic (huati) pages in the shape of topic.detail.bean.TopicDetailBean, from the data file's
 * "topics" (data/content-detail.json); a like (v5/comment/newsupdate) counts one more support on
 * the topic or news item it names; an article's plain text (v5/news/get_news_text) is its title and body;
 * a like of a comment (PUT comment/{newsid}, cid) counts one more upvote on it; a self-media account of
 * "media_accounts" is followed or left (media/focus).
 */
final class DetailPart implements StandInServer.Part {
    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "huatinew/{topicId}", this::topic);
        routes.add("GET", "huati/{topicId}", this::topic);
        routes.add("PUT", "v5/comment/newsupdate", this::like);
        routes.add("GET", "v5/news/get_news_text", this::text);
        routes.add("PUT", "comment/{newsid}", this::likeComment);
        routes.add("POST", "media/focus", this::focus);
        new DetailRmtPart().register(routes);
    }

    /** Following (type 1) or leaving (type 0) a self-media account of the data file's "media_accounts". */
    private Object focus(StandInServer.Call call) {
        JsonObject account = call.store.find("media_accounts", "id", call.param("account_id", "id"));
        if (account == null) {
            return Answers.error(404, "account not found");
        }
        String type = call.param("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Answers.error(400, "type must be 0 or 1");
        }
        synchronized (this) {
            account.addProperty("followed", "1".equals(type));
        }
        return Answers.ok(null);
    }

    /** A like of a comment of the older server: the comment "cid" of the article counts one more upvote. */
    private Object likeComment(StandInServer.Call call) {
        String cid = call.param("cid", "comment_id", "commentId");
        for (JsonObject c : call.store.comments(call.param("newsid"))) {
            if (str(c, "id").equals(cid)) {
                synchronized (this) {
                    c.addProperty("upvote", (c.has("upvote") ? c.get("upvote").getAsInt() : 0) + 1);
                }
                return Answers.ok(null);
            }
        }
        return Answers.error(404, "comment not found");
    }

    /** The article's body as plain text (detail.bean.DetailTextBeanForXhnRmt), for the voice broadcast. */
    private Object text(StandInServer.Call call) {
        JsonObject n = NewsPart.news(call);
        if (n == null) {
            return NewsPart.notFound();
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", str(n, "title") + "\n" + str(n, "body").replaceAll("<[^>]+>", "\n").replaceAll("\n+", "\n").trim());
        return Answers.ok(data);
    }

    private Object topic(StandInServer.Call call) {
        String id = call.param("topicId");
        JsonObject t = call.store.find("topics", "id", id);
        if (t == null && id != null && id.contains("_")) {
            // the app names a CMS topic "<id>_cms"
            t = call.store.find("topics", "id", id.substring(0, id.indexOf('_')));
        }
        if (t == null) {
            return Answers.error(404, "topic not found");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ID", t.get("id").getAsInt());
        o.addProperty("ClassID", t.get("class_id").getAsInt());
        o.addProperty("PublishTime", t.get("publish_time").getAsLong());
        o.addProperty("title", str(t, "title"));
        o.addProperty("absContent", str(t, "introduction"));
        o.addProperty("Content", str(t, "introduction"));
        o.addProperty("introduction", str(t, "introduction"));
        o.addProperty("pic", call.store.url(str(t, "image")));
        o.addProperty("share_img", call.store.url(str(t, "image")));
        o.addProperty("support", String.valueOf(support(t)));
        o.addProperty("reply", String.valueOf(call.store.comments(str(t, "id")).size()));
        o.addProperty("url", call.store.url(str(t, "url")));
        return Answers.ok(o);
    }

    private Object like(StandInServer.Call call) {
        String id = call.param("id");
        JsonObject item = call.store.find("topics", "id", id);
        if (item == null) {
            item = call.store.find("news", "id", id);
        }
        if (item == null) {
            return NewsPart.notFound();
        }
        synchronized (this) {
            item.addProperty("support_number", support(item) + 1);
        }
        return Answers.ok(null);
    }

    private static int support(JsonObject item) {
        return item.has("support_number") ? item.get("support_number").getAsInt() : 0;
    }
}

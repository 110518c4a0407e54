// Stand-in content servers: the news-detail part's pages (topics) (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.ContentStore.str;

/**
 * Topic (huati) pages in the shape of topic.detail.bean.TopicDetailBean, from the data file's
 * "topics" (data/content-detail.json); a like (v5/comment/newsupdate) counts one more support on
 * the topic or news item it names; an article's plain text (v5/news/get_news_text) is its title and body;
 * a like of a comment (PUT comment/{newsid}, cid) counts one more upvote on it; a self-media account of
 * "media_accounts" is followed or left (media/focus); a special topic of "zhuanti" in the older
 * server's shape (zhuanti/{id}, xhnnews.zhuanti.bean.Xhn_Zhuanti).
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
        routes.add("GET", "zhuanti/{id}", this::zhuanti);
        new DetailRmtPart().register(routes);
        new TopicHomePart().register(routes);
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

    /**
     * The special topic {id} of the data file's "zhuanti", its fields at the top of the answer as
     * Xhn_Zhuanti reads them: head, tags, sections ("data": id, title, news as NewsListBean items)
     * and banners (the news they name, as NewsListBean items).
     */
    /** How many news of each tag the special topic's own answer carries. */
    private static final int TAG_SHOWN = 3;

    private Object zhuanti(StandInServer.Call call) {
        JsonObject z = call.store.find("zhuanti", "id", call.param("id"));
        if (z == null) {
            return Answers.error(404, "zhuanti not found");
        }
        JsonObject o = Answers.ok(null);
        for (String key : new String[]{"id", "title", "descriptions", "share_desc", "url"}) {
            o.addProperty(key, str(z, key));
        }
        o.addProperty("picurl", call.store.url(str(z, "picurl")));
        o.addProperty("share_img", call.store.url(str(z, "share_img")));
        o.addProperty("lanmustyle", z.get("lanmustyle").getAsInt());
        o.addProperty("headType", z.get("head_type").getAsInt());
        if (z.has("video")) {
            o.add("video", call.store.absolute(z.get("video")));
        }
        o.add("tag", z.getAsJsonArray("tag").deepCopy());
        JsonArray sections = new JsonArray();
        for (JsonElement s : z.getAsJsonArray("data")) {
            JsonObject section = s.getAsJsonObject().deepCopy();
            section.add("news", oldItems(call, section.getAsJsonArray("news")));
            sections.add(section);
        }
        o.add("data", sections);
        o.add("banner", oldItems(call, z.getAsJsonArray("banner")));
        // the topic as the page binds it (Xhn_Zhuanti.zhuanti, common.db.tables.Zhuanti)
        JsonObject topic = new JsonObject();
        for (String key : new String[]{"id", "title", "descriptions", "share_desc", "url", "picurl", "share_img", "lanmustyle", "headType"}) {
            topic.add(key, o.get(key));
        }
        if (z.has("video")) {
            topic.addProperty("video", o.get("video").toString());
        }
        JsonArray tags = new JsonArray();
        for (JsonElement t : z.getAsJsonArray("tag")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("TagID", str(t.getAsJsonObject(), "id"));
            tag.addProperty("TagName", str(t.getAsJsonObject(), "name"));
            // the tag's section news as the page's beans read them (common.beans.zhuanti.Zhuanti_tag.dataList):
            // its first TAG_SHOWN, and the whole count as "total" (the page offers 查看全部 for the rest)
            JsonArray dataList = new JsonArray();
            for (JsonElement s : z.getAsJsonArray("data")) {
                if (str(s.getAsJsonObject(), "id").equals(str(t.getAsJsonObject(), "id"))) {
                    JsonArray news = s.getAsJsonObject().getAsJsonArray("news");
                    tag.addProperty("total", String.valueOf(news.size()));
                    JsonArray shown = new JsonArray();
                    for (int i = 0; i < Math.min(TAG_SHOWN, news.size()); i++) {
                        shown.add(news.get(i));
                    }
                    for (JsonElement item : oldItems(call, shown)) {
                        JsonObject i = item.getAsJsonObject();
                        JsonObject n = new JsonObject();
                        n.add("ID", i.get("iD"));
                        n.add("title", i.get("title"));
                        n.add("ClassID", i.get("classID"));
                        n.add("ClassCn", i.get("classCn"));
                        n.add("absContent", i.get("absContent"));
                        n.add("PublishTime", i.get("publishTime"));
                        n.add("pic", i.get("pic"));
                        n.addProperty("IsPic", Integer.parseInt(i.get("isPic").getAsString()));
                        n.add("Url", i.get("url"));
                        dataList.add(n);
                    }
                }
            }
            tag.add("dataList", dataList);
            tags.add(tag);
        }
        topic.add("tagList", tags);
        // the banners as the page binds them (Zhuanti.bannerList of common.db.tables.Zhuanti_banner)
        JsonArray banners = new JsonArray();
        for (JsonElement item : o.getAsJsonArray("banner")) {
            JsonObject i = item.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("adID", Integer.parseInt(i.get("iD").getAsString()));
            b.add("ADType", i.get("isAtlas"));
            b.add("ADName", i.get("title"));
            b.add("ImgUrl", i.get("pic"));
            b.add("LinkUrl", i.get("url"));
            b.add("classid", i.get("classID"));
            banners.add(b);
        }
        topic.add("bannerList", banners);
        o.add("zhuanti", topic);
        return o;
    }

    private static JsonArray oldItems(StandInServer.Call call, JsonArray ids) {
        JsonArray items = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject n = call.store.find("news", "id", id.getAsString());
            if (n != null) {
                items.add(NewsPart.oldItem(call.store, n));
            }
        }
        return items;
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

// Stand-in content servers: news lists, details and search (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import static stubs.server.ContentStore.str;

/**
 * News endpoints, in the shapes of the newer beans (XhnRmtNewsItem in "module_type" modules,
 * NewsDetailBeanForRmtData) and of the older ones (News_list, NewsDetailPackage.DataBean).
 * Lists are filtered by the request's channel and paged by its page and size.
 */
final class NewsPart implements StandInServer.Part {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(StandInServer.Routes routes) {
        // newer program (XhnRmtApi)
        routes.add("GET", "v5/news/getlist", call -> rmtPage(call, items(call, true), channelModules(call)));
        routes.add("GET", "v5/es/search", call -> rmtPage(call, search(call), new ArrayList<>()));
        routes.add("GET", "v5/es/get_original_list", call -> rmtList(call, call.store.list("news")));
        routes.add("GET", "v5/news/getcontent", this::rmtDetail);
        routes.add("GET", "v5/news/related", this::rmtRelated);
        // older programs (cloud and wxhnpush.php hosts)
        routes.add("GET", "v1/news/getlist", call -> oldList(call, items(call, true), 1));
        routes.add("GET", "v1/news/getcontent", this::oldDetail);
        routes.add("GET", "v1/news/getcate", this::subChannels);
        routes.add("*", "wxhnpush.php", this::push);
        routes.add("GET", "news/{page}", this::page);
    }

    /**
     * The sub-channels of a channel (class_id or classid), in file order: data of
     * ChannelChildListBean (class_id, parent_id, class_name, type, lbo) and of SubColumnPackage
     * (class_id, class_name, orders).
     */
    private Object subChannels(StandInServer.Call call) {
        String parent = call.param("class_id", "classid");
        JsonArray list = new JsonArray();
        for (JsonObject c : call.store.list("channels")) {
            if (parent != null && parent.equals(str(c, "parent_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("class_id", str(c, "class_id"));
                o.addProperty("parent_id", parent);
                o.addProperty("class_name", str(c, "name"));
                o.addProperty("type", "0");
                o.addProperty("lbo", "");
                o.addProperty("orders", c.has("order") ? c.get("order").getAsInt() : 99);
                list.add(o);
            }
        }
        return Answers.ok(list);
    }

    /** The web page of an item (its "url"): title and body. */
    private Object page(StandInServer.Call call) {
        JsonObject n = call.store.find("news", "id", call.param("page").replace(".html", ""));
        if (n == null) {
            return Answers.error(404, "news not found");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(n, "title") + "</title></head><body><h1>"
                + str(n, "title") + "</h1>" + call.store.html(str(n, "body")) + "</body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The news of the requested channel (all news when the request names none). */
    static List<JsonObject> items(StandInServer.Call call, boolean byChannel) {
        String classId = call.param("class_id", "classid", "ID", "type_id", "cid");
        List<JsonObject> news = call.store.list("news");
        return !byChannel || classId == null ? news : ContentStore.filter(news, n -> str(n, "class_id").equals(classId));
    }

    /** The news of the special topics' sections ("zhuanti" data) whose id is the requested tag id. */
    private static List<JsonObject> tagNews(StandInServer.Call call) {
        String tagId = call.param("classid", "ID", "type_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject z : call.store.list("zhuanti")) {
            for (JsonElement section : z.getAsJsonArray("data")) {
                if (str(section.getAsJsonObject(), "id").equals(tagId)) {
                    for (JsonElement id : section.getAsJsonObject().getAsJsonArray("news")) {
                        JsonObject n = call.store.find("news", "id", id.getAsString());
                        if (n != null) {
                            out.add(n);
                        }
                    }
                }
            }
        }
        return out;
    }

    static List<JsonObject> search(StandInServer.Call call) {
        String word = call.param("word", "keyword", "keywords", "q");
        if (word == null) {
            return call.store.list("__none__");
        }
        String w = word.toLowerCase(Locale.ROOT);
        return ContentStore.filter(call.store.list("news"), n -> (str(n, "title") + " " + str(n, "keywords") + " "
                + str(n, "description")).toLowerCase(Locale.ROOT).contains(w));
    }

    static int size(StandInServer.Call call) {
        return call.intParam(PAGE_SIZE, "size", "pagesize", "page_size", "limit", "num");
    }

    /**
     * The data file's "modules" of the requested channel (banners, services, timers ... in the shape
     * of their module_type), in file order, without their class_id and with "img/" paths made absolute.
     */
    private static List<JsonObject> channelModules(StandInServer.Call call) {
        String classId = call.param("class_id", "classid", "ID", "type_id", "cid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : call.store.list("modules")) {
            if (str(m, "class_id").equals(classId)) {
                JsonObject module = call.store.absolute(m).getAsJsonObject();
                module.remove("class_id");
                out.add(module);
            }
        }
        return out;
    }

    /** A page of news items, each a module_type "0" module; the first page starts with the given modules. */
    private Object rmtPage(StandInServer.Call call, List<JsonObject> all, List<JsonObject> leading) {
        int page = call.intParam(1, "page");
        JsonArray modules = new JsonArray();
        if (page <= 1) {
            leading.forEach(modules::add);
        }
        for (JsonObject n : ContentStore.page(all, page, size(call))) {
            JsonObject module = new JsonObject();
            module.addProperty("module_type", "0");
            module.addProperty("title", "");
            module.addProperty("show_title", false);
            module.add("data", rmtItem(call.store, n));
            modules.add(module);
        }
        JsonObject data = new JsonObject();
        data.add("modules", modules);
        data.addProperty("page", page);
        data.addProperty("total", all.size());
        return Answers.ok(data);
    }

    private Object rmtList(StandInServer.Call call, List<JsonObject> all) {
        JsonArray list = new JsonArray();
        for (JsonObject n : ContentStore.page(all, call.intParam(1, "page"), size(call))) {
            list.add(rmtItem(call.store, n));
        }
        return Answers.ok(list);
    }

    static JsonObject rmtItem(ContentStore store, JsonObject n) {
        JsonObject channel = store.channel(str(n, "class_id"));
        JsonObject o = new JsonObject();
        o.addProperty("tid", str(n, "id"));
        o.addProperty("class_id", str(n, "class_id"));
        o.addProperty("class_name", str(channel, "name"));
        o.addProperty("title", str(n, "title"));
        o.addProperty("description", str(n, "description"));
        o.addProperty("source", str(n, "source"));
        o.addProperty("author", str(n, "author"));
        o.addProperty("editor", str(n, "editor"));
        o.addProperty("news_type", n.has("news_type") ? n.get("news_type").getAsInt() : 0);
        o.addProperty("picture_url", store.url(str(n, "image")));
        o.add("thumb_pictures", images(store, n));
        o.addProperty("publish_time", n.get("publish_time").getAsLong());
        o.addProperty("read_number", n.has("read_number") ? n.get("read_number").getAsInt() : 0);
        o.addProperty("support_number", n.has("support_number") ? n.get("support_number").getAsInt() : 0);
        o.addProperty("comment_number", store.comments(str(n, "id")).size());
        o.addProperty("url", store.url("news/" + str(n, "id") + ".html"));
        o.addProperty("keyword", str(n, "keywords"));
        o.addProperty("can_comment", 1);
        o.addProperty("can_support", 1);
        return o;
    }

    private static JsonArray images(ContentStore store, JsonObject n) {
        JsonArray out = new JsonArray();
        if (n.has("images")) {
            for (JsonElement e : n.getAsJsonArray("images")) {
                out.add(store.url(e.getAsString()));
            }
        } else if (!str(n, "image").isEmpty()) {
            out.add(store.url(str(n, "image")));
        }
        return out;
    }

    static JsonObject news(StandInServer.Call call) {
        String id = call.param("tid", "id", "newsid", "news_id", "ID", "aid");
        return id == null ? null : call.store.find("news", "id", id);
    }

    static JsonObject notFound() {
        return Answers.error(404, "news not found");
    }

    private Object rmtDetail(StandInServer.Call call) {
        JsonObject n = news(call);
        if (n == null) {
            return notFound();
        }
        ContentStore store = call.store;
        JsonObject o = rmtItem(store, n);
        String body = store.html(str(n, "body"));
        o.addProperty("content_base64", Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("text_content_base64", Base64.getEncoder().encodeToString(
                body.replaceAll("<[^>]+>", "").getBytes(StandardCharsets.UTF_8)));
        o.add("content_images", images(store, n));
        o.addProperty("share_desc", str(n, "description"));
        o.addProperty("share_img", store.url(str(n, "image")));
        o.addProperty("pv", o.get("read_number").getAsInt());
        o.addProperty("is_collect", 0);
        o.addProperty("channel_id", str(n, "class_id"));
        o.addProperty("channel_name", o.get("class_name").getAsString());
        return Answers.ok(o);
    }

    private Object rmtRelated(StandInServer.Call call) {
        JsonObject n = news(call);
        if (n == null) {
            return notFound();
        }
        JsonArray list = new JsonArray();
        for (JsonObject other : items(call, false)) {
            if (str(other, "class_id").equals(str(n, "class_id")) && other != n && !str(other, "id").equals(str(n, "id"))) {
                list.add(rmtItem(call.store, other));
            }
        }
        return Answers.ok(list);
    }

    /**
     * A page of older list items (NewsListBean: data.value for the 新湖南 server, data.data for the
     * cloud one; the app reads the one of its build, so both carry the page).
     */
    private Object oldList(StandInServer.Call call, List<JsonObject> all, int firstPage) {
        int page = call.intParam(firstPage, "page") - firstPage + 1;
        JsonArray list = new JsonArray();
        for (JsonObject n : ContentStore.page(all, page, size(call))) {
            list.add(oldItem(call.store, n));
        }
        JsonObject data = new JsonObject();
        data.add("value", list);
        data.add("data", list.deepCopy());
        return Answers.ok(data);
    }

    /** One item in the names of NewsListBean.NewsItem (iD on the 新湖南 server, tId on the cloud one). */
    static JsonObject oldItem(ContentStore store, JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("iD", str(n, "id"));
        o.addProperty("tId", str(n, "id"));
        o.addProperty("title", str(n, "title"));
        o.addProperty("classID", str(n, "class_id"));
        o.addProperty("classCn", str(store.channel(str(n, "class_id")), "name"));
        o.addProperty("absContent", str(n, "description"));
        o.addProperty("reply", store.comments(str(n, "id")).size());
        o.addProperty("publishTime", n.get("publish_time").getAsLong());
        o.addProperty("pic", store.url(str(n, "image")));
        o.addProperty("ypic", store.url(str(n, "image")));
        o.addProperty("isPic", str(n, "image").isEmpty() ? "0" : "1");
        o.addProperty("isAtlas", "0");
        o.addProperty("url", store.url("news/" + str(n, "id") + ".html"));
        return o;
    }

    private Object oldDetail(StandInServer.Call call) {
        JsonObject n = news(call);
        if (n == null) {
            return notFound();
        }
        ContentStore store = call.store;
        JsonObject d = new JsonObject();
        d.addProperty("ID", str(n, "id"));
        d.addProperty("ClassID", str(n, "class_id"));
        d.addProperty("ClassCn", str(store.channel(str(n, "class_id")), "name"));
        d.addProperty("title", str(n, "title"));
        d.addProperty("desc", str(n, "description"));
        d.addProperty("absContent", str(n, "description"));
        d.addProperty("share_desc", str(n, "description"));
        d.addProperty("share_img", store.url(str(n, "image")));
        d.addProperty("pic", store.url(str(n, "image")));
        d.addProperty("Content", store.html(str(n, "body")));
        d.addProperty("Author", str(n, "author"));
        d.addProperty("Source", str(n, "source"));
        d.addProperty("Editor", str(n, "editor"));
        d.addProperty("support", n.has("support_number") ? n.get("support_number").getAsInt() : 0);
        d.addProperty("reply", store.comments(str(n, "id")).size());
        // what the article page needs besides (NewsDetailPackage.DataBean): comments and likes
        // open, its web address and time
        d.addProperty("isreply", 1);
        d.addProperty("issupport", 1);
        d.addProperty("Url", store.url("news/" + str(n, "id") + ".html"));
        d.addProperty("PublishTime", n.get("publish_time").getAsLong());
        // the pictures of the item as a gallery (detail.bean.Tuji: ImageUrl, Content)
        JsonArray tuji = new JsonArray();
        for (JsonElement url : images(store, n)) {
            JsonObject picture = new JsonObject();
            picture.add("ImageUrl", url);
            picture.addProperty("Content", str(n, "description"));
            tuji.add(picture);
        }
        d.add("tuji", tuji);
        return Answers.ok(d);
    }

    /** The old wxhnpush.php host: one path, the job named by "action" (or "act"). */
    private Object push(StandInServer.Call call) {
        String action = call.param("action", "act");
        if ("get_zhtnews".equals(action) && !tagNews(call).isEmpty()) {
            return oldList(call, tagNews(call), 0);
        }
        if ("get_news_list".equals(action) || "get_zhtnews".equals(action)) {
            return oldList(call, items(call, true), 0);
        }
        if ("get_news_search".equals(action)) {
            return oldList(call, search(call), 0);
        }
        if (action != null && action.contains("content")) {
            return oldDetail(call);
        }
        return Answers.error(400, "unknown action: " + action);
    }
}

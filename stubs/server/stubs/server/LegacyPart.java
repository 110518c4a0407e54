// Stand-in content servers: the oldest program's requests (cgi/app/mobile/apppush.php) and the e-paper's
// (voccgi/app/mobile/wxhnpush.php); see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The oldest program's form posts: feedback (action=feedback: tname, content, phone) is kept in
 * {@link #feedback} while the server runs; content and phone are required, as the app's own
 * checks ask for. Its channels, article lists, articles and replies come from content-legacy.json
 * (legacy_channels, legacy_news, legacy_replies); favourites are kept in {@link #favourites}.
 * Its accounts (bbsapi) are legacy_users plus those registered while the server runs; a login hands
 * out a session token (oauth_token) that names the user in comments, password changes and votes.
 * Votes are legacy_votes (one per article, newsid), the votes cast go to legacy_vote_casts; push
 * history is legacy_pushes.
 */
final class LegacyPart implements StandInServer.Part {
    /** The feedback received, newest last (each: tname, content, phone). */
    static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    /** The favourites stored while the server runs: oauth_token, id and zt of each. */
    static final List<JsonObject> favourites = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("POST", "cgi/app/mobile/apppush.php?action=feedback", this::feedback);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_content", this::newsContent);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_reply", this::newsReplies);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=set_news_store", this::addFavourite);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_dingyue_list", this::channels);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_list", this::newsList);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_zhtnews", this::topicNews);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_store", this::favourites);
        routes.add("*", "voccgi/app/mobile/wxhnpush.php?action=get_baokan_history", this::baokanHistory);
        routes.add("*", "cgi/app/mobile/wxhnpush.php?action=get_baokan_news", this::baokanNews);
        routes.add("*", "voccgi/app/mobile/wxhnpush.php?action=get_news_content", this::baokanContent);
        routes.add("GET", "android/{file}", this::pluginPackage);
        routes.add("POST", "cgi/app/mobile/bbsapi/app_login.php", this::login);
        routes.add("POST", "cgi/app/mobile/bbsapi/ajax_register.php", this::register);
        routes.add("POST", "cgi/app/mobile/bbsapi/ajax_changepwd.php", this::changePassword);
        routes.add("POST", "cgi/app/mobile/bbsapi/app_commit.php", this::addReply);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_news_vote", this::vote);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=set_vote_up", this::castVote);
        routes.add("POST", "cgi/app/mobile/apppush.php?action=get_push_list", this::pushes);
    }

    /** The account whose username or mobile is "name", else null. */
    private static JsonObject user(StandInServer.Call call, String name) {
        for (JsonObject user : call.store.list("legacy_users")) {
            if (user.get("username").getAsString().equals(name) || user.get("mobile").getAsString().equals(name)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A known username or mobile with its password gets a session: auth is the token (Base64, as
     * the app decodes it for its avatar upload), with the account's uid, username, mobile, photo
     * and its subscribed channels (lanmu, each with classid).
     */
    private Object login(StandInServer.Call call) {
        JsonObject user = user(call, call.param("username"));
        if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
            return Answers.error(1, "用户名或密码错误");
        }
        String token = java.util.Base64.getEncoder().encodeToString((user.get("uid").getAsString() + ":"
                + java.util.UUID.randomUUID()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        call.store.addSession(token, user);
        JsonObject o = Answers.ok(null);
        o.addProperty("message", "登录成功");
        o.addProperty("uid", user.get("uid").getAsString());
        o.addProperty("username", user.get("username").getAsString());
        o.addProperty("auth", token);
        o.addProperty("mobile", user.get("mobile").getAsString());
        o.addProperty("photo", call.store.url(user.get("photo").getAsString()));
        o.addProperty("user_agent", "");
        o.add("lanmu", user.has("lanmu") ? user.get("lanmu") : new JsonArray());
        return o;
    }

    /** A new account (username, password, mobile) unless its username or mobile is taken; data holds its uid and username. */
    private Object register(StandInServer.Call call) {
        String username = call.param("username");
        String password = call.param("password");
        String mobile = call.param("mobile");
        if (user(call, username) != null || (mobile != null && user(call, mobile) != null)) {
            return Answers.error(1, "该用户已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(1000 + call.store.list("legacy_users").size() + 1));
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("mobile", mobile == null ? "" : mobile);
        user.addProperty("photo", "");
        call.store.add("legacy_users", user);
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.get("uid").getAsString());
        data.addProperty("username", username);
        JsonObject o = Answers.ok(data);
        o.addProperty("message", "注册成功");
        return o;
    }

    /** The signed-in user's (oauth_token) password becomes pwdnew when pwdold is the current one. */
    private Object changePassword(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("oauth_token"));
        if (user == null) {
            return Answers.error(1, "请先登录");
        }
        if (!user.get("password").getAsString().equals(call.param("pwdold"))) {
            return Answers.error(1, "原密码错误");
        }
        user.addProperty("password", call.param("pwdnew"));
        JsonObject o = Answers.ok(null);
        o.addProperty("message", "修改成功");
        return o;
    }

    /** A reply (content) of the signed-in user to the article "tid", added to its replies (legacy_replies). */
    private Object addReply(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("oauth_token"));
        if (user == null) {
            return Answers.error(1, "请先登录");
        }
        String tid = call.param("tid");
        if (article(call, tid) == null || call.param("content") == null) {
            return Answers.error(1, "新闻不存在或评论内容为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("aid", tid);
        reply.addProperty("tid", String.valueOf(call.store.list("legacy_replies").size() + 1));
        reply.addProperty("content", call.param("content"));
        reply.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        reply.addProperty("author", user.get("username").getAsString());
        reply.addProperty("authorid", user.get("uid").getAsString());
        reply.addProperty("avatar", call.store.url(user.get("photo").getAsString()));
        call.store.add("legacy_replies", reply);
        JsonObject o = Answers.ok(null);
        o.addProperty("message", "评论成功");
        return o;
    }

    private static JsonObject voteOf(StandInServer.Call call, String key, String value) {
        return call.store.find("legacy_votes", key, value);
    }

    /** Whether the signed-in user (oauth_token) has cast a vote in the vote "voteId". */
    private static boolean hasVoted(StandInServer.Call call, String voteId) {
        JsonObject user = call.store.session(call.param("oauth_token"));
        for (JsonObject cast : call.store.list("legacy_vote_casts")) {
            if (user != null && cast.get("vote").getAsString().equals(voteId)
                    && cast.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The vote of the article "id": the article's title, pic, Content (Base64), the vote's type,
     * its replies and option (ID, title, value: the choices with their counts, yitou 1 when the
     * signed-in user has voted, isStore 1 when the article is one of the user's favourites).
     */
    private Object vote(StandInServer.Call call) {
        JsonObject item = article(call, call.param("id"));
        JsonObject vote = voteOf(call, "newsid", call.param("id"));
        if (item == null || vote == null) {
            return Answers.error(1, "没有这个投票");
        }
        JsonObject o = Answers.ok(null);
        o.addProperty("title", item.get("title").getAsString());
        o.addProperty("pic", item.has("pic") ? call.store.url(item.get("pic").getAsString()) : "");
        o.addProperty("Content", java.util.Base64.getEncoder().encodeToString(
                item.get("Content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        o.addProperty("type", vote.get("type").getAsInt());
        JsonArray replies = new JsonArray();
        for (JsonObject reply : call.store.list("legacy_replies")) {
            if (reply.get("aid").getAsString().equals(call.param("id"))) {
                replies.add(reply);
            }
        }
        o.add("reply", replies);
        o.add("related", new JsonArray());
        JsonObject option = new JsonObject();
        option.addProperty("ID", vote.get("ID").getAsString());
        option.addProperty("title", vote.get("title").getAsString());
        option.addProperty("yitou", hasVoted(call, vote.get("ID").getAsString()) ? 1 : 0);
        JsonObject content = (JsonObject) newsContent(call);
        option.addProperty("isStore", content.getAsJsonObject("data").get("isStore").getAsInt());
        option.add("value", vote.get("value").deepCopy());
        o.add("option", option);
        return o;
    }

    /** The signed-in user's vote for the choice "oid" of the vote "id" counts one more; data.value holds the new counts. */
    private Object castVote(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("oauth_token"));
        JsonObject vote = voteOf(call, "ID", call.param("id"));
        if (user == null) {
            return Answers.error(1, "请先登录");
        }
        if (vote == null) {
            return Answers.error(1, "没有这个投票");
        }
        if (hasVoted(call, vote.get("ID").getAsString())) {
            return Answers.error(1, "已经投过票了！");
        }
        JsonObject choice = null;
        for (com.google.gson.JsonElement value : vote.getAsJsonArray("value")) {
            if (value.getAsJsonObject().get("ID").getAsString().equals(call.param("oid"))) {
                choice = value.getAsJsonObject();
            }
        }
        if (choice == null) {
            return Answers.error(1, "没有这个选项");
        }
        choice.addProperty("voteNum", choice.get("voteNum").getAsInt() + 1);
        JsonObject cast = new JsonObject();
        cast.addProperty("vote", vote.get("ID").getAsString());
        cast.addProperty("uid", user.get("uid").getAsString());
        call.store.add("legacy_vote_casts", cast);
        JsonObject data = new JsonObject();
        data.add("value", vote.get("value").deepCopy());
        JsonObject o = Answers.ok(data);
        o.addProperty("message", "投票成功");
        return o;
    }

    /**
     * The pushes sent (legacy_pushes, newest first as stored), by pages of "limit" from page 0:
     * data.totalpages is the number of pages, data.value the page (pushtime in seconds).
     */
    private Object pushes(StandInServer.Call call) {
        List<JsonObject> pushes = call.store.list("legacy_pushes");
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray value = new JsonArray();
        for (int i = page * limit; i < Math.min(pushes.size(), (page + 1) * limit); i++) {
            value.add(pushes.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalpages", (pushes.size() + limit - 1) / limit);
        data.add("value", value);
        return Answers.ok(data);
    }

    /** A plugin centre package (android/{file}): the bytes of its "content" in legacy_plugins. */
    private Object pluginPackage(StandInServer.Call call) {
        JsonObject plugin = call.store.find("legacy_plugins", "file", call.param("file"));
        return plugin == null ? Answers.error(404, "no such plugin") : new StandInServer.Reply(200,
                "application/vnd.android.package-archive", plugin.get("content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The e-paper's past issues of one paper (classid), newest first, by pages of "limit" from page
     * 0: data.totalpages is the last page index, data.value holds PublishTime (seconds) and title.
     */
    /**
     * One issue of a paper (classid) in its pages: the issue of the day "dates" (seconds, midnight
     * of that day in this process's time zone), else the latest; pubtime is the issue's date and
     * data one group per page (ClassCN) with its articles in value.
     */
    private Object baokanNews(StandInServer.Call call) {
        String classid = call.param("classid");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : call.store.list("baokan_news")) {
            if (classid != null && classid.equals(item.get("classid").getAsString())) {
                news.add(item);
            }
        }
        if (news.isEmpty()) {
            return Answers.error(1, "没有报纸数据");
        }
        String pubtime = null;
        String dates = call.param("dates");
        if (dates != null) {
            try {
                String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(dates) * 1000L));
                for (JsonObject item : news) {
                    if (day.equals(item.get("pubtime").getAsString())) {
                        pubtime = day;
                    }
                }
            } catch (NumberFormatException e) {
                pubtime = null;
            }
        }
        if (pubtime == null) {
            for (JsonObject item : news) {
                String p = item.get("pubtime").getAsString();
                if (pubtime == null || p.compareTo(pubtime) > 0) {
                    pubtime = p;
                }
            }
        }
        java.util.Map<String, JsonArray> pages = new java.util.LinkedHashMap<>();
        for (JsonObject item : news) {
            if (pubtime.equals(item.get("pubtime").getAsString())) {
                pages.computeIfAbsent(item.get("ClassCN").getAsString(), k -> new JsonArray()).add(item);
            }
        }
        JsonArray data = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> page : pages.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("ClassCN", page.getKey());
            group.add("value", page.getValue());
            data.add(group);
        }
        JsonObject o = Answers.ok(data);
        o.addProperty("pubtime", pubtime);
        return o;
    }

    /**
     * One e-paper article by "id": title, PublishTime, Source, reply, isStore (0), Content (Base64
     * of the article's text) and IMG (its pictures; none here).
     */
    private Object baokanContent(StandInServer.Call call) {
        String id = call.param("id");
        for (JsonObject item : call.store.list("baokan_news")) {
            if (item.get("ID").getAsString().equals(id)) {
                JsonObject data = new JsonObject();
                data.addProperty("title", item.get("title").getAsString());
                data.addProperty("PublishTime", item.get("PublishTime").getAsString());
                data.addProperty("Source", item.get("Source").getAsString());
                data.addProperty("reply", item.get("reply").getAsString());
                data.addProperty("isStore", 0);
                data.addProperty("Content", java.util.Base64.getEncoder().encodeToString(
                        item.get("Content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                data.add("IMG", new JsonArray());
                return Answers.ok(data);
            }
        }
        return Answers.error(1, "没有这篇文章");
    }

    /**
     * One article of the oldest news pages by "id" (legacy_news; farm stays are articles of zt 3):
     * its fields as stored, Content as Base64 of its text, isStore 1 when oauth_token keeps it as a
     * favourite.
     */
    private Object newsContent(StandInServer.Call call) {
        JsonObject item = article(call, call.param("id"));
        if (item == null) {
            return Answers.error(1, "没有这篇文章");
        }
        JsonObject data = item.deepCopy();
        if (item.has("Content")) {
            data.addProperty("Content", java.util.Base64.getEncoder().encodeToString(
                    item.get("Content").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        int stored = 0;
        synchronized (favourites) {
            for (JsonObject favourite : favourites) {
                if (favourite.get("id").getAsString().equals(item.get("ID").getAsString())
                        && favourite.get("oauth_token").getAsString().equals(call.param("oauth_token"))) {
                    stored = 1;
                }
            }
        }
        data.addProperty("isStore", stored);
        return Answers.ok(data);
    }

    /**
     * The replies of one article ("aid", legacy_replies), by pages of "limit" from page 0:
     * data.total is their count and data.posts the page (tid, content, dateline in seconds, author,
     * authorid, avatar).
     */
    private Object newsReplies(StandInServer.Call call) {
        String aid = call.param("aid");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject item : call.store.list("legacy_replies")) {
            if (item.get("aid").getAsString().equals(aid)) {
                replies.add(item);
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray posts = new JsonArray();
        for (int i = page * limit; i < Math.min(replies.size(), (page + 1) * limit); i++) {
            posts.add(replies.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", replies.size());
        data.add("posts", posts);
        return Answers.ok(data);
    }

    /** Stores an article (id, legacy_news) as a favourite of oauth_token under zt. */
    private Object addFavourite(StandInServer.Call call) {
        String token = call.param("oauth_token");
        String id = call.param("id");
        if (token == null || token.isEmpty()) {
            return Answers.error(1, "请先登录");
        }
        if (article(call, id) == null) {
            return Answers.error(1, "没有这篇文章");
        }
        JsonObject favourite = new JsonObject();
        favourite.addProperty("oauth_token", token);
        favourite.addProperty("id", id);
        favourite.addProperty("zt", String.valueOf(call.param("zt")));
        favourites.add(favourite);
        JsonObject o = Answers.ok(null);
        o.addProperty("message", "收藏成功");
        return o;
    }

    /**
     * The favourites of oauth_token stored under zt "type", by pages of "limit" from page 0:
     * data.totalpages is the number of pages, data.value the page's articles.
     */
    private Object favourites(StandInServer.Call call) {
        String token = call.param("oauth_token");
        String type = call.param("type");
        List<JsonObject> mine = new ArrayList<>();
        synchronized (favourites) {
            for (JsonObject favourite : favourites) {
                JsonObject item = article(call, favourite.get("id").getAsString());
                if (favourite.get("oauth_token").getAsString().equals(token) && item != null
                        && favourite.get("zt").getAsString().equals(type)) {
                    JsonObject row = item.deepCopy();
                    row.remove("Content");
                    if (!row.has("IsAtlas")) {
                        row.addProperty("IsAtlas", "0");
                    }
                    mine.add(row);
                }
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray value = new JsonArray();
        for (int i = page * limit; i < Math.min(mine.size(), (page + 1) * limit); i++) {
            value.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalpages", (mine.size() + limit - 1) / limit);
        data.add("value", value);
        return Answers.ok(data);
    }

    /** The oldest home's channels (legacy_channels) under "lanmu", with the list's version. */
    private Object channels(StandInServer.Call call) {
        JsonObject o = Answers.ok(null);
        o.addProperty("version", "1");
        JsonArray lanmu = new JsonArray();
        call.store.list("legacy_channels").forEach(lanmu::add);
        o.add("lanmu", lanmu);
        return o;
    }

    /**
     * The articles of one channel ("classid", legacy_news without Content), by pages of "limit"
     * from page 0: data.total is their count, data.totalpages the number of pages, data.value the
     * page (IsAtlas 0 where the article names none).
     */
    private Object newsList(StandInServer.Call call) {
        String classid = call.param("classid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : call.store.list("legacy_news")) {
            if (item.get("ClassID").getAsString().equals(classid)) {
                JsonObject row = item.deepCopy();
                row.remove("Content");
                if (!row.has("IsAtlas")) {
                    row.addProperty("IsAtlas", 0);
                }
                rows.add(row);
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray value = new JsonArray();
        for (int i = page * limit; i < Math.min(rows.size(), (page + 1) * limit); i++) {
            value.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalpages", (rows.size() + limit - 1) / limit);
        data.addProperty("total", rows.size());
        data.add("value", value);
        return Answers.ok(data);
    }

    /** The articles of one topic ("classid" is the topic's ID) as {@link #newsList}, with the topic's picture as picurl. */
    private Object topicNews(StandInServer.Call call) {
        JsonObject o = (JsonObject) newsList(call);
        JsonObject topic = article(call, call.param("classid"));
        o.getAsJsonObject("data").addProperty("picurl", topic != null && topic.has("pic") ? topic.get("pic").getAsString() : "");
        return o;
    }

    private static JsonObject article(StandInServer.Call call, String id) {
        for (JsonObject item : call.store.list("legacy_news")) {
            if (item.get("ID").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private Object baokanHistory(StandInServer.Call call) {
        String classid = call.param("classid");
        List<JsonObject> issues = new ArrayList<>();
        for (JsonObject issue : call.store.list("baokan_issues")) {
            if (classid != null && classid.equals(issue.get("classid").getAsString())) {
                issues.add(issue);
            }
        }
        int limit = Math.max(1, call.intParam(10, "limit"));
        int page = Math.max(0, call.intParam(0, "page"));
        JsonArray value = new JsonArray();
        for (int i = page * limit; i < Math.min(issues.size(), (page + 1) * limit); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("PublishTime", issues.get(i).get("PublishTime").getAsString());
            item.addProperty("title", issues.get(i).get("title").getAsString());
            value.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalpages", Math.max(0, (issues.size() - 1) / limit));
        data.add("value", value);
        return Answers.ok(data);
    }

    private Object feedback(StandInServer.Call call) {
        String content = call.param("content");
        String phone = call.param("phone");
        if (content == null || phone == null) {
            return Answers.error(1, "请将数据填写完整!");
        }
        JsonObject o = new JsonObject();
        o.addProperty("tname", call.param("tname") == null ? "" : call.param("tname"));
        o.addProperty("content", content);
        o.addProperty("phone", phone);
        feedback.add(o);
        return Answers.ok(null);
    }
}

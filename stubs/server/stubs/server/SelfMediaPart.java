// Stand-in content servers: the self-media (新湖南号) follow page's requests (ZimeitiHaoInterface; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.ContentStore.str;

/**
 * From data/content-selfmedia.json: the account groups ("media_groups", each naming the ids of the
 * "media_accounts" in it) for media/groups, and the accounts of a group (all accounts without a
 * group_id) a page at a time for media/recaccount, with is_focus from the follow state media/focus
 * keeps; an account's page head ("media_account_pages", media/account) and its works of one kind
 * (media/news/getlist, news ids of "news" per Arttype).
 */
final class SelfMediaPart implements StandInServer.Part {
    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "media/groups", this::groups);
        routes.add("POST", "media/recaccount", this::accounts);
        routes.add("POST", "media/account", this::account);
        routes.add("GET", "media/news/getlist", this::works);
    }

    /** An account's page head (media/account): its "media_account_pages" entry with the follow state media/focus keeps. */
    private Object account(StandInServer.Call call) {
        String id = call.param("account_id");
        JsonObject a = call.store.find("media_accounts", "id", id);
        JsonObject page = call.store.find("media_account_pages", "id", id);
        if (a == null || page == null) {
            return Answers.error(404, "account not found");
        }
        JsonObject out = call.store.absolute(page).getAsJsonObject();
        out.remove("works");
        out.addProperty("name", str(a, "name"));
        out.addProperty("avatar", call.store.url(str(a, "avatar")));
        out.addProperty("focus_status", a.has("followed") && a.get("followed").getAsBoolean() ? "1" : "0");
        return Answers.ok(out);
    }

    /** An account's works of one kind (Arttype), 20 a page, as 融媒体 news items. */
    private Object works(StandInServer.Call call) {
        JsonObject page = call.store.find("media_account_pages", "id", call.param("account_id"));
        if (page == null) {
            return Answers.error(404, "account not found");
        }
        JsonObject works = page.getAsJsonObject("works");
        JsonArray ids = works == null ? null : works.getAsJsonArray(call.param("Arttype"));
        JsonArray list = new JsonArray();
        if (ids != null) {
            java.util.List<String> all = new java.util.ArrayList<>();
            ids.forEach(e -> all.add(e.getAsString()));
            for (String newsId : ContentStore.page(all, call.intParam(1, "page"), 20)) {
                JsonObject n = call.store.find("news", "id", newsId);
                if (n != null) {
                    list.add(NewsPart.rmtItem(call.store, n));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok(data);
    }

    private Object groups(StandInServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject g : call.store.list("media_groups")) {
            JsonObject group = new JsonObject();
            group.addProperty("id", str(g, "id"));
            group.addProperty("name", str(g, "name"));
            out.add(group);
        }
        return Answers.ok(out);
    }

    private Object accounts(StandInServer.Call call) {
        String groupId = call.param("group_id");
        JsonObject group = groupId == null || groupId.isEmpty() ? null : call.store.find("media_groups", "id", groupId);
        if (groupId != null && !groupId.isEmpty() && group == null) {
            return Answers.error(404, "group not found");
        }
        int size = call.intParam(20, "pagesize");
        JsonArray list = new JsonArray();
        for (JsonObject a : ContentStore.page(ContentStore.filter(call.store.list("media_accounts"),
                a -> group == null || group.getAsJsonArray("accounts").toString().contains("\"" + str(a, "id") + "\"")),
                call.intParam(1, "page"), size)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(a, "id"));
            item.addProperty("name", str(a, "name"));
            item.addProperty("avatar", call.store.url(str(a, "avatar")));
            item.addProperty("description", str(a, "description"));
            item.addProperty("is_focus", a.has("followed") && a.get("followed").getAsBoolean() ? "1" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok(data);
    }
}

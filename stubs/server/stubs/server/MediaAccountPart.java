// Stand-in content servers: the common part's self-media (新湖南号) account questions (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.ContentStore.str;

/**
 * The data file's "media_accounts" as common's ZimeitiHaoInterface asks for them: the account
 * search (media/accountlist: names holding "keywords", 20 a page, in the shape of
 * XhnHaoSearchResultBean) and whether the user follows one (media/getaccountcheck: data.is_focus
 * "1" or "0", from the follow state media/focus keeps; an unknown account is a 404 error).
 */
final class MediaAccountPart implements StandInServer.Part {
    private static final int PAGE_SIZE = 20;

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "media/accountlist", this::search);
        routes.add("POST", "media/getaccountcheck", this::check);
    }

    private Object search(StandInServer.Call call) {
        String keywords = call.param("keywords");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        int matched = 0;
        for (JsonObject a : call.store.list("media_accounts")) {
            if (keywords != null && !keywords.isEmpty() && !str(a, "name").contains(keywords)) {
                continue;
            }
            matched++;
            if (matched <= (page - 1) * PAGE_SIZE || matched > page * PAGE_SIZE) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", str(a, "id"));
            item.addProperty("title", str(a, "name"));
            item.addProperty("avatar", call.store.url(str(a, "avatar")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok(data);
    }

    private Object check(StandInServer.Call call) {
        JsonObject account = call.store.find("media_accounts", "id", call.param("account_id"));
        if (account == null) {
            return Answers.error(404, "account not found");
        }
        boolean followed = account.has("followed") && account.get("followed").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("is_focus", followed ? "1" : "0");
        return Answers.ok(data);
    }
}

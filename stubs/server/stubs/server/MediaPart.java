// Stand-in content servers: the media part's requests, the live lists (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.ContentStore.str;

/**
 * The lives (data file "lives", each with its "state": "pre" upcoming, "ing" live now, "off"
 * replay): the live home gives the upcoming and live-now sections on its first page and the
 * replays ten a page; the live list gives the lives now on air, ten a page. A "module_id" keeps
 * only the lives of that module.
 */
final class MediaPart implements StandInServer.Part {
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "live/home", call -> {
            int page = call.intParam(1, "page");
            JsonObject data = new JsonObject();
            if (page <= 1) {
                data.add("pre", section(call, lives(call, "pre"), 1, Integer.MAX_VALUE));
                data.add("ing", section(call, lives(call, "ing"), 1, Integer.MAX_VALUE));
            }
            data.add("off", section(call, lives(call, "off"), page, PAGE_SIZE));
            return Answers.ok(data);
        });
        routes.add("GET", "live/list", call ->
                Answers.ok(section(call, lives(call, "ing"), call.intParam(1, "page"), PAGE_SIZE)));
    }

    private List<JsonObject> lives(StandInServer.Call call, String state) {
        String module = call.param("module_id");
        return ContentStore.filter(call.store.list("lives"), l -> state.equals(str(l, "state"))
                && (module == null || module.isEmpty() || module.equals(str(l, "module_id"))));
    }

    private JsonObject section(StandInServer.Call call, List<JsonObject> all, int page, int size) {
        JsonArray items = new JsonArray();
        for (JsonObject l : ContentStore.page(all, page, size)) {
            JsonObject item = call.store.absolute(l).getAsJsonObject();
            item.remove("state");
            item.remove("module_id");
            items.add(item);
        }
        JsonObject section = new JsonObject();
        section.addProperty("total", String.valueOf(all.size()));
        section.add("data", items);
        return section;
    }
}

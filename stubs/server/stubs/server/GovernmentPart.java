// Stand-in content servers: government services (river-chief roster, complaint hotlines); see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.ContentStore.str;

/**
 * River-chief roster (riverchief/roster, the query picked by "action"): the area tree of the data
 * file's "river_areas" (RiverChiefAreaPackage.data), and the chiefs of "river_chiefs" filtered by
 * name, district, river and area code (contains), ten a page, page 0 first
 * (RiverChiefUserPackage.data). Complaint hotlines (wen/getTelList) from "hotlines"
 * (WenZhengComplainsHotlineListPackage.data: name, tel).
 */
final class GovernmentPart implements StandInServer.Part {
    static final int CHIEF_PAGE_SIZE = 10;

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("*", "riverchief/roster?action=query_area_list", this::areas);
        routes.add("*", "riverchief/roster?action=query_user_list", this::chiefs);
        routes.add("*", "wen/getTelList", this::hotlines);
    }

    private Object areas(StandInServer.Call call) {
        List<JsonObject> roots = call.store.list("river_areas");
        if (roots.isEmpty()) {
            return Answers.error(404, "no areas");
        }
        return Answers.ok(roots.get(0));
    }

    private Object chiefs(StandInServer.Call call) {
        String name = call.param("username");
        String district = call.param("adname");
        String river = call.param("rivername");
        String area = call.param("areacode");
        List<JsonObject> hits = ContentStore.filter(call.store.list("river_chiefs"), c ->
                contains(str(c, "UserName"), name) && contains(str(c, "CityName"), district)
                        && contains(str(c, "RiverNames"), river) && str(c, "AreaCode").startsWith(area == null ? "" : area));
        // the app counts pages from 0
        List<JsonObject> page = ContentStore.page(hits, call.intParam(0, "page") + 1, CHIEF_PAGE_SIZE);
        JsonArray data = new JsonArray();
        page.forEach(data::add);
        return Answers.ok(data);
    }

    private Object hotlines(StandInServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject h : call.store.list("hotlines")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(h, "name"));
            o.addProperty("tel", str(h, "tel"));
            data.add(o);
        }
        return Answers.ok(data);
    }

    private static boolean contains(String value, String wanted) {
        return wanted == null || value.contains(wanted);
    }
}

// Stand-in content servers: government and life services (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.server.ContentStore.str;

/**
 * Services of the data file grouped by type, in the shape of model.services.ServicePackage
 * (ServiceData: ID, type, data; each ServiceItem: ID, title, url, icon and type, the data file's
 * "open_type", 0 = a web page when absent); zhengwu/getservice gives the "zhengwu" services, minsheng the
 * "minsheng" ones, service/getlist all of them.
 */
final class ServicePart implements StandInServer.Part {
    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v1/zhengwu/getservice", call -> services(call, "zhengwu"));
        routes.add("*", "v1/minsheng/getservice", call -> services(call, "minsheng"));
        routes.add("GET", "v1/service/getlist", call -> services(call, null));
        routes.add("GET", "service/{page}", this::page);
    }

    /** The page a service's "url" opens. */
    private Object page(StandInServer.Call call) {
        JsonObject s = call.store.find("services", "id", call.param("page").replace(".html", ""));
        if (s == null) {
            return Answers.error(404, "no such service");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(s, "name") + "</title></head><body><h1>"
                + str(s, "name") + "</h1></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Object services(StandInServer.Call call, String kind) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject s : call.store.list("services")) {
            if (kind != null && !str(s, "kind").equals(kind)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("ID", Integer.parseInt(str(s, "id")));
            item.addProperty("title", str(s, "name"));
            item.addProperty("url", call.store.url(str(s, "url")));
            item.addProperty("pic", call.store.url(str(s, "icon")));
            item.addProperty("icon", call.store.url(str(s, "icon")));
            item.addProperty("type", s.has("open_type") ? s.get("open_type").getAsInt() : 0);
            groups.computeIfAbsent(str(s, "type"), t -> new JsonArray()).add(item);
        }
        JsonArray data = new JsonArray();
        int id = 1;
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("ID", id++);
            g.addProperty("type", group.getKey());
            g.add("data", group.getValue());
            data.add(g);
        }
        return Answers.ok(data);
    }
}

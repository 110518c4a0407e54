// Stand-in content servers: the complaint portal of the oldest program (api.php?act=wxhn: its list,
// a complaint's page, the complaint types and areas, a new complaint, and the photos' chunked
// upload) and the image host that serves those photos (x/<size>/auto/<name>); see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Complaints come from content-tousu.json (tousu_list: id, title, content (HTML), tName,
 * publishTime in seconds, reply, img: the names of its photos) and the ones posted while the server
 * runs, newest first; types and areas (with their sub-areas) from tousu_types and tousu_areas, whose
 * "time" changes whenever their content does. A photo arrives in chunks, each with the offset where
 * it ends ("start"); it is kept under its FileName, the name the answer gives back.
 */
final class TousuPart implements StandInServer.Part {
    private final Map<String, ByteArrayOutputStream> photos = new LinkedHashMap<>();

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("POST", "api.php?act=wxhn&op=list", this::list);
        routes.add("POST", "api.php?act=wxhn&op=view", this::view);
        routes.add("POST", "api.php?act=wxhn&op=types", call -> choices(call, "tousu_types"));
        routes.add("POST", "api.php?act=wxhn&op=areas", call -> choices(call, "tousu_areas"));
        routes.add("POST", "api.php?act=wxhn&op=addts", this::add);
        routes.add("POST", "api.php?act=wxhn&op=uppic", this::uploadChunk);
        routes.add("GET", "x/{size}/auto/{name}", this::photo);
    }

    /** One page ("page" from 0, "limit" a page): data.totalPages and data.value. */
    private Object list(StandInServer.Call call) {
        int limit = call.intParam(10, "limit");
        int page = call.intParam(0, "page");
        List<JsonObject> all = call.store.list("tousu_list");
        all.sort(Comparator.comparingLong((JsonObject c) -> c.get("publishTime").getAsLong())
                .thenComparingInt(c -> c.get("id").getAsInt()).reversed());
        JsonArray value = new JsonArray();
        for (JsonObject c : ContentStore.page(all, page + 1, limit)) {
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("title", c.get("title"));
            row.add("publishTime", c.get("publishTime"));
            row.addProperty("reply", c.has("reply") ? c.get("reply").getAsInt() : 0);
            JsonArray img = c.getAsJsonArray("img");
            row.addProperty("isPic", img.size() > 0 ? 1 : 0);
            if (img.size() > 0) {
                row.add("pic", img.get(0));
            }
            value.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPages", limit <= 0 ? 0 : (all.size() + limit - 1) / limit);
        data.add("value", value);
        return Answers.ok(data);
    }

    /** A complaint's page: its photos (img) as full addresses on the image host. */
    private Object view(StandInServer.Call call) {
        JsonObject c = call.store.find("tousu_list", "id", call.param("id"));
        if (c == null) {
            return Answers.error(404, "没有这条投诉");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"title", "publishTime", "content", "tName"}) {
            data.add(key, c.get(key));
        }
        data.addProperty("url", call.store.url("api.php?act=wxhn&op=view&id=" + c.get("id").getAsString()));
        JsonArray img = new JsonArray();
        for (JsonElement name : c.getAsJsonArray("img")) {
            img.add(call.store.url("x/500x500/auto/" + name.getAsString()));
        }
        data.addProperty("img", img.toString());
        return Answers.ok(data);
    }

    /** The types or areas, with the version of the list in "time". */
    private Object choices(StandInServer.Call call, String name) {
        JsonArray items = new JsonArray();
        call.store.list(name).forEach(items::add);
        JsonObject o = Answers.ok(items);
        o.addProperty("time", String.valueOf(items.toString().hashCode()));
        return o;
    }

    /**
     * A new complaint: title, tname, content and memo (the phone) are required, type must be one of
     * the types and category one of the areas or sub-areas; its photos are img1..img9.
     */
    private Object add(StandInServer.Call call) {
        String title = call.param("title");
        String tname = call.param("tname");
        String content = call.param("content");
        if (title == null || tname == null || content == null || call.param("memo") == null) {
            return Answers.error(1, "请补全标题、内容、联系方式");
        }
        if (call.store.find("tousu_types", "id", call.param("type")) == null || !isArea(call, call.param("category"))) {
            return Answers.error(2, "请选择投诉类型和地区");
        }
        JsonArray img = new JsonArray();
        for (int i = 1; i <= 9; i++) {
            String name = call.param("img" + i);
            if (name != null) {
                img.add(name);
            }
        }
        int id = 0;
        for (JsonObject c : call.store.list("tousu_list")) {
            id = Math.max(id, c.get("id").getAsInt());
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", id + 1);
        c.addProperty("title", title);
        c.addProperty("content", content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        c.addProperty("tName", tname);
        c.addProperty("memo", call.param("memo"));
        c.addProperty("type", call.param("type"));
        c.addProperty("category", call.param("category"));
        c.addProperty("publishTime", System.currentTimeMillis() / 1000);
        c.addProperty("reply", 0);
        c.add("img", img);
        call.store.add("tousu_list", c);
        return Answers.ok(null);
    }

    private static boolean isArea(StandInServer.Call call, String id) {
        for (JsonObject area : call.store.list("tousu_areas")) {
            if (ContentStore.str(area, "id").equals(id)) {
                return true;
            }
            for (JsonElement sub : area.getAsJsonArray("subs")) {
                if (ContentStore.str(sub.getAsJsonObject(), "id").equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One chunk of a photo (the body), ending at offset "start": status 1 and imgPath, its name. */
    private Object uploadChunk(StandInServer.Call call) {
        String name = call.param("FileName");
        long end = call.intParam(-1, "start");
        JsonObject o = new JsonObject();
        synchronized (photos) {
            ByteArrayOutputStream photo = photos.computeIfAbsent(name == null ? "" : name, k -> new ByteArrayOutputStream());
            long from = end - call.body.length;
            if (name == null || call.body.length == 0 || from < 0 || from > photo.size()) {
                o.addProperty("status", 0);
                o.addProperty("message", "上传失败");
                return o;
            }
            byte[] before = photo.toByteArray();
            photo.reset();
            photo.write(before, 0, (int) from);
            photo.writeBytes(call.body);
        }
        o.addProperty("status", 1);
        o.addProperty("imgPath", name);
        return o;
    }

    private Object photo(StandInServer.Call call) {
        synchronized (photos) {
            ByteArrayOutputStream photo = photos.get(call.param("name"));
            return photo == null ? Answers.error(404, "no such photo") : new StandInServer.Reply(200, "image/jpeg", photo.toByteArray());
        }
    }
}

// Stand-in content servers: app config, tabs and channels (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.server.ContentStore.str;

/**
 * Start-up endpoints: the app config with its tabs (AppConfigBean / AppConfigData), the cloud
 * app info (XhnCloudInfoBean), the channel menu (DingyueListBean) and a channel's sub-columns
 * (SubColumnPackage), and the start-up ads (v1/app/getStart, old wxhnpush.php get_index_lbo) in the
 * fields the welcome ad screen reads (adID, ImageUrl, url, videoUrl, videoCover, tag, muted).
 */
final class AppPart implements StandInServer.Part {
    private static final String[] IMAGE_KEYS = {"imageurl", "top_logo", "poster_logo", "news_indicator_bg"};

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/app/getinfov2", this::appConfig);
        routes.add("GET", "v1/app/getinfo", this::cloudInfo);
        routes.add("GET", "v1/app/getmenu", this::menu);
        routes.add("GET", "v1/news/getcate", this::subColumns);
        routes.add("GET", "v1/app/getStart", this::welcomeAds);
        routes.add("GET", "wxhnpush.php?action=get_index_lbo", this::welcomeAds);
    }

    private Object appConfig(StandInServer.Call call) {
        JsonObject app = call.store.app().deepCopy();
        for (String key : IMAGE_KEYS) {
            if (app.has(key)) {
                app.addProperty(key, call.store.url(str(app, key)));
            }
        }
        return Answers.ok(app);
    }

    private Object cloudInfo(StandInServer.Call call) {
        JsonObject app = call.store.app();
        JsonObject info = new JsonObject();
        info.addProperty("app_id", str(app, "app_id"));
        info.addProperty("app_name", str(app, "app_name"));
        info.addProperty("org_id", str(app, "org_id"));
        info.addProperty("org_name", str(app, "org_name"));
        info.addProperty("description", str(app, "description"));
        info.addProperty("share_description", str(app, "description"));
        info.addProperty("share_img", call.store.url(str(app, "imageurl")));
        return Answers.ok(info);
    }

    /** Channels grouped by their "group", each group in file order. */
    private Object menu(StandInServer.Call call) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject c : call.store.list("channels")) {
            if (!str(c, "parent_id").isEmpty()) {
                continue;
            }
            JsonObject ch = new JsonObject();
            ch.addProperty("title", str(c, "name"));
            ch.addProperty("classid", str(c, "class_id"));
            ch.addProperty("Image", call.store.url(str(c, "image")));
            ch.addProperty("defult", c.has("default") ? c.get("default").getAsInt() : 0);
            ch.addProperty("orders", c.get("order").getAsInt());
            ch.addProperty("from", 0);
            ch.addProperty("flag", 0);
            groups.computeIfAbsent(str(c, "group"), g -> new JsonArray()).add(ch);
        }
        JsonArray data = new JsonArray();
        groups.forEach((name, channels) -> {
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            category.add("data", channels);
            data.add(category);
        });
        JsonObject answer = Answers.ok(data);
        answer.addProperty("version", call.store.app().get("config_version").getAsInt());
        return answer;
    }

    private Object subColumns(StandInServer.Call call) {
        String parent = call.param("class_id", "classid", "ID");
        JsonArray data = new JsonArray();
        for (JsonObject c : call.store.list("channels")) {
            if (parent != null && str(c, "parent_id").equals(parent)) {
                JsonObject sub = new JsonObject();
                sub.addProperty("class_id", Integer.parseInt(str(c, "class_id")));
                sub.addProperty("class_name", str(c, "name"));
                sub.addProperty("orders", c.get("order").getAsInt());
                data.add(sub);
            }
        }
        return Answers.ok(data);
    }

    /** The data file's "welcome" ads whose start_time..end_time (seconds; either may be absent) holds now. */
    private Object welcomeAds(StandInServer.Call call) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray data = new JsonArray();
        for (JsonObject w : call.store.list("welcome")) {
            if (w.has("start_time") && w.get("start_time").getAsLong() > now
                    || w.has("end_time") && w.get("end_time").getAsLong() < now) {
                continue;
            }
            JsonObject ad = new JsonObject();
            ad.addProperty("adID", str(w, "id"));
            ad.addProperty("ImageUrl", call.store.url(str(w, "image")));
            ad.addProperty("url", call.store.url(str(w, "url")));
            ad.addProperty("videoUrl", call.store.url(str(w, "video")));
            ad.addProperty("videoCover", call.store.url(str(w, "video_cover")));
            ad.addProperty("tag", str(w, "tag"));
            ad.addProperty("muted", w.has("muted") ? w.get("muted").getAsInt() : 1);
            data.add(ad);
        }
        return Answers.ok(data);
    }
}

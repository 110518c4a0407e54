// Stand-in content servers: the media part's requests, the live lists (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.ContentStore.str;

/**
 * The audio page (data "audio_home": its top, hour24 and newspaper; "audio_channels" with their
 * "audio_channel_items"), the short videos ("short_videos"), the witness channels, videos, comments and content tags ("witness_channels", "witnesses", "witness_comments",
 * "witness_content_tags"; a submitted video joins "witnesses"), and
 * the lives (data file "lives", each with its "state": "pre" upcoming, "ing" live now, "off"
 * replay): the live home gives the upcoming and live-now sections on its first page and the
 * replays ten a page; the live list gives the lives now on air, ten a page. A "module_id" keeps
 * only the lives of that module.
 */
final class MediaPart implements StandInServer.Part {
    private static final int PAGE_SIZE = 10;
    /** The witness comments posted since the server started, newest first. */
    private final List<JsonObject> postedWitnessComments = new java.util.ArrayList<>();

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
        // The audio page: the morning broadcast, the 24h items and the newspaper on its first page,
        // and the featured channels ten a page.
        routes.add("GET", "audio/home", call -> {
            int page = call.intParam(1, "page");
            JsonObject audio = call.store.absolute(object(call.store, "audio")).getAsJsonObject();
            JsonObject data = new JsonObject();
            if (page <= 1) {
                for (String key : new String[]{"top", "hour24", "newspaper"}) {
                    if (audio.has(key)) {
                        data.add(key, audio.get(key));
                    }
                }
            }
            data.add("channel_list", array(ContentStore.page(call.store.list("audio_channels"), page, PAGE_SIZE), call));
            return Answers.ok(data);
        });
        // One audio channel: its name and intro, and its audios ten a page.
        routes.add("GET", "audio/channel", call -> {
            String id = call.param("channel_id");
            List<JsonObject> channel = ContentStore.filter(call.store.list("audio_channels"), c -> str(c, "id").equals(id));
            if (channel.isEmpty()) {
                return Answers.error(404, "no such channel: " + id);
            }
            JsonObject head = new JsonObject();
            head.addProperty("name", str(channel.get(0), "name"));
            head.addProperty("intro", str(channel.get(0), "intro"));
            JsonObject data = new JsonObject();
            data.add("channel", head);
            data.add("list", array(ContentStore.page(ContentStore.filter(call.store.list("audio_channel_items"),
                    a -> str(a, "channel_id").equals(id)), call.intParam(1, "page"), PAGE_SIZE), call));
            return Answers.ok(data);
        });
        // The media home's short videos ("short_videos", items of the news list format), ten a page;
        // a "channel_id" keeps only that channel's.
        routes.add("GET", "video/short_list", call -> {
            String channel = call.param("channel_id");
            int page = call.intParam(1, "page");
            List<JsonObject> videos = ContentStore.filter(call.store.list("short_videos"),
                    v -> channel == null || str(v, "class_id").equals(channel));
            JsonObject data = new JsonObject();
            data.add("list", array(ContentStore.page(videos, page, PAGE_SIZE), call));
            data.addProperty("page", page);
            data.addProperty("total", videos.size());
            return Answers.ok(data);
        });
        // The video list of the short-video pages (the same "short_videos"), ten a page: a "class_id"
        // keeps only that class's, a "tid" names the videos already shown (ids joined by commas),
        // which are left out so the next page recommends others.
        routes.add("GET", "media/news/getvideolistnew", call -> {
            String classId = call.param("class_id");
            String tid = call.param("tid");
            List<String> shown = tid == null ? List.of() : List.of(tid.split(","));
            int page = call.intParam(1, "page");
            List<JsonObject> videos = ContentStore.filter(call.store.list("short_videos"),
                    v -> (classId == null || str(v, "class_id").equals(classId)) && !shown.contains(str(v, "tid")));
            JsonObject data = new JsonObject();
            data.add("list", array(ContentStore.page(videos, page, PAGE_SIZE), call));
            data.addProperty("page", page);
            data.addProperty("total", videos.size());
            return Answers.ok(data);
        });
        // One video by its id ("news_id", the tid of "short_videos"), as a one-item list; the detail
        // pages ask for it when they are opened with an id alone.
        routes.add("GET", "video/detail", call -> {
            String id = call.param("news_id");
            List<JsonObject> video = ContentStore.filter(call.store.list("short_videos"), v -> str(v, "tid").equals(id));
            if (video.isEmpty()) {
                return Answers.error(404, "no such video: " + id);
            }
            JsonObject data = new JsonObject();
            data.add("list", array(video, call));
            return Answers.ok(data);
        });
        // The witness home's channels, and one channel's videos ten a page: order "0" newest first,
        // "1" most upvoted first.
        routes.add("GET", "witness/channels", call -> Answers.ok(array(call.store.list("witness_channels"), call)));
        routes.add("GET", "witness/list", call ->
                Answers.ok(array(counted(call, ContentStore.page(channelVideos(call), call.intParam(1, "page"), PAGE_SIZE)), call)));
        // The same pages of one channel as data.list (the witness video page goes on with them).
        routes.add("GET", "witness/class_list", call -> {
            JsonObject data = new JsonObject();
            data.add("list", array(counted(call, ContentStore.page(channelVideos(call), call.intParam(1, "page"), PAGE_SIZE)), call));
            return Answers.ok(data);
        });
        // One user's witness videos ("uid"), newest first, ten a page, as data.list. All the witness
        // lists give each video's number of comments.
        routes.add("GET", "witness/user_list", call -> {
            String uid = call.param("uid");
            List<JsonObject> videos = ContentStore.filter(call.store.list("witnesses"),
                    w -> uid == null || str(w, "userid").equals(uid));
            videos.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
            JsonObject data = new JsonObject();
            data.add("list", array(counted(call, ContentStore.page(videos, call.intParam(1, "page"), PAGE_SIZE)), call));
            return Answers.ok(data);
        });
        // The comments of one witness video ("id"), newest first, ten a page.
        routes.add("GET", "witness/comment/list", call -> {
            String id = call.param("id");
            List<JsonObject> comments = new java.util.ArrayList<>();
            synchronized (postedWitnessComments) {
                comments.addAll(postedWitnessComments);
            }
            comments.addAll(call.store.list("witness_comments"));
            comments = ContentStore.filter(comments, c -> str(c, "witness_id").equals(id));
            comments.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
            return Answers.ok(array(ContentStore.page(comments, call.intParam(1, "page"), PAGE_SIZE), call));
        });
        // A comment ("content") on the witness video "id"; its author is the signed-in user of the
        // request's token, else a guest. The video's list shows it first.
        routes.add("POST", "witness/comment/save", call -> {
            String id = call.param("id");
            String content = call.param("content");
            if (call.store.find("witnesses", "id", id) == null) {
                return Answers.error(404, "no such witness: " + id);
            }
            if (content == null || content.trim().isEmpty()) {
                return Answers.error(400, "empty comment");
            }
            JsonObject user = call.store.session(call.param("token", "access_token", "auth", "oauth_token"));
            JsonObject c = new JsonObject();
            c.addProperty("witness_id", id);
            c.addProperty("username", user == null ? "guest" : str(user, user.has("nickname") ? "nickname" : "uname"));
            c.addProperty("content", content);
            c.addProperty("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
            synchronized (postedWitnessComments) {
                c.addProperty("id", "wcp" + (postedWitnessComments.size() + 1));
                postedWitnessComments.add(0, c);
            }
            return Answers.ok(null);
        });
        // The content tags a witness video can carry ("witness_content_tags").
        routes.add("GET", "witness/content_tags", call -> Answers.ok(array(call.store.list("witness_content_tags"), call)));
        // A new witness video: its text ("title"), the uploaded video's URL ("video"), channel
        // ("class_id") and tags ("tag_ids", joined by commas); its author is the signed-in user of
        // "oauth_token", else a guest. It joins the witnesses, so the lists show it.
        routes.add("POST", "witness/submit", call -> {
            String title = call.param("title");
            String video = call.param("video");
            if (title == null || title.trim().isEmpty() || video == null) {
                return Answers.error(400, "title and video are required");
            }
            JsonObject user = call.store.session(call.param("oauth_token"));
            JsonObject w = new JsonObject();
            w.addProperty("id", "wtp" + (call.store.list("witnesses").size() + 1));
            w.addProperty("title", title);
            w.addProperty("video", video);
            w.addProperty("classid", call.param("class_id") == null ? "" : call.param("class_id"));
            w.addProperty("tag_ids", call.param("tag_ids") == null ? "" : call.param("tag_ids"));
            w.addProperty("userid", user == null ? "" : str(user, "uid"));
            w.addProperty("username", user == null ? "guest" : str(user, user.has("nickname") ? "nickname" : "uname"));
            w.addProperty("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
            w.addProperty("upvote", "0");
            call.store.add("witnesses", w);
            JsonObject answer = Answers.ok(null);
            answer.addProperty("message", "发布成功");
            return answer;
        });
        // A like of one witness video ("id"): its upvotes go up by one.
        routes.add("POST", "witness/zan", call -> {
            JsonObject witness = call.store.find("witnesses", "id", call.param("id"));
            if (witness == null) {
                return Answers.error(404, "no such witness: " + call.param("id"));
            }
            witness.addProperty("upvote", String.valueOf(number(witness, "upvote") + 1));
            return Answers.ok(null);
        });
    }

    private static JsonObject object(ContentStore store, String name) {
        List<JsonObject> one = store.list(name + "_home");
        return one.isEmpty() ? new JsonObject() : one.get(0);
    }

    private static JsonArray array(List<JsonObject> items, StandInServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            out.add(call.store.absolute(item));
        }
        return out;
    }

    /** The videos of the channel "class_id" (all without one) in the order "order" asks for. */
    private static List<JsonObject> channelVideos(StandInServer.Call call) {
        String classId = call.param("class_id");
        List<JsonObject> videos = ContentStore.filter(call.store.list("witnesses"),
                w -> classId == null || str(w, "classid").equals(classId));
        if ("1".equals(call.param("order"))) {
            videos.sort((a, b) -> Integer.compare(number(b, "upvote"), number(a, "upvote")));
        } else {
            videos.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        }
        return videos;
    }

    /** The witness videos, each with its number of comments ("comment") from "witness_comments". */
    private static List<JsonObject> counted(StandInServer.Call call, List<JsonObject> witnesses) {
        List<JsonObject> comments = call.store.list("witness_comments");
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject w : witnesses) {
            JsonObject copy = w.deepCopy();
            copy.addProperty("comment", String.valueOf(ContentStore.filter(comments,
                    c -> str(c, "witness_id").equals(str(w, "id"))).size()));
            out.add(copy);
        }
        return out;
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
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

// Stand-in content servers: the data the stand-in server answers from (see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The data file read at start (app config, channels, news, comments, users, services, columns) with
 * the parts' own files beside it (content-<part>.json, merged in name order), plus what requests
 * add while the server runs (comments, uploads, sessions, upload tokens, monitor events). Image
 * fields in the files name a path on this server ("img/news1.png"); {@link #url} makes it absolute.
 */
final class ContentStore {
    private final JsonObject data;
    private final String baseUrl;
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    private final Map<String, String> uploadTokens = new LinkedHashMap<>();
    private final Map<String, byte[]> qiniuFiles = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();

    ContentStore(File file, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        data = read(file);
        String stem = file.getName().replaceAll("\\.json$", "") + "-";
        File[] more = file.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.startsWith(stem) && name.endsWith(".json"));
        if (more != null) {
            Arrays.sort(more);
            for (File part : more) {
                merge(read(part));
            }
        }
        comments.addAll(list("comments"));
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A part's own data file: its lists are added to the lists of the same name, its other keys set. */
    private void merge(JsonObject more) {
        for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
            if (entry.getValue().isJsonArray() && data.has(entry.getKey()) && data.get(entry.getKey()).isJsonArray()) {
                data.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
            } else {
                data.add(entry.getKey(), entry.getValue());
            }
        }
    }

    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + path.replaceAll("^/+", "");
    }

    /** A copy of the element with every string that names an image of this server ("img/...") made absolute. */
    JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(f -> out.add(f.getKey(), absolute(f.getValue())));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(item -> out.add(absolute(item)));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(url(e.getAsString()));
        }
        return e.deepCopy();
    }

    /** An HTML body with its relative image sources made absolute. */
    String html(String body) {
        return body.replaceAll("src=\"(?!https?://)/?", "src=\"" + baseUrl);
    }

    JsonObject app() {
        return data.getAsJsonObject("app");
    }

    /** The upload limits (max_file_size, max_image_side). */
    JsonObject upload() {
        return data.has("upload") ? data.getAsJsonObject("upload") : new JsonObject();
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Adds item at the end of the list name (made when missing), for what the server keeps while it runs. */
    synchronized void add(String name, JsonObject item) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        data.getAsJsonArray(name).add(item);
    }

    static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            if (keep.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    /** Page 1 (or 0) is the first page; a page past the end is empty. */
    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        if (size <= 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonObject find(String listName, String key, String value) {
        for (JsonObject item : list(listName)) {
            if (str(item, key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    JsonObject channel(String classId) {
        return find("channels", "class_id", classId);
    }

    synchronized List<JsonObject> comments(String newsId) {
        return filter(comments, c -> str(c, "news_id").equals(newsId));
    }

    synchronized JsonObject addComment(JsonObject comment) {
        comment.addProperty("id", "c" + (comments.size() + 1));
        comments.add(0, comment);
        return comment;
    }

    synchronized String addUpload(byte[] bytes) {
        String id = "u" + (uploads.size() + 1);
        uploads.put(id, bytes);
        return "upload/" + id;
    }

    synchronized byte[] upload(String id) {
        return uploads.get(id);
    }

    synchronized void addSession(String token, JsonObject user) {
        sessions.put(token, user);
    }

    synchronized JsonObject session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized void addUploadToken(String token, String key) {
        uploadTokens.put(token, key);
    }

    /** The key a token was given for; a token serves one upload. */
    synchronized String takeUploadToken(String token) {
        return uploadTokens.remove(token);
    }

    synchronized void putQiniuFile(String key, byte[] bytes) {
        qiniuFiles.put(key, bytes);
    }

    synchronized byte[] qiniuFile(String key) {
        return qiniuFiles.get(key);
    }

    synchronized void addEvent(String json) {
        events.add(json);
    }

    /** The decrypted monitor events, logs and error reports, oldest first. */
    synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}

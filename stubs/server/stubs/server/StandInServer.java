// Stand-in for the app's content servers (news, app config, comments, user, upload hosts that the
// code names): a small HTTP server on loopback that answers the app's requests from a data file.
package stubs.server;

import cn.com.elrotor.jni.Jni;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in server on a free loopback port. Every base URL of the app is read from the
 * system property {@link #PROPERTY} (the server's root URL, ending in "/"), which start() sets.
 * The data file is {@link #DATA_PROPERTY} if set, else stubs/server/data/content.json under the
 * working directory; it is read at each start. start() also sets {@link Jni#KEY_FILE_PROPERTY} to the
 * public key of the monitor events' receiver.
 */
public final class StandInServer {
    public static final String PROPERTY = "wxhn.server";
    public static final String DATA_PROPERTY = "wxhn.server.data";
    public static final String DEFAULT_DATA = "stubs/server/data/content.json";

    /**
     * Every part of the app registers its endpoints here, one handler class per part. A part's data
     * goes in its own file beside the data file (data/content-<part>.json, see ContentStore); a
     * path shared by several parts is split by a field ("wxhnpush.php?action=get_news_today").
     */
    private static Part[] parts() {
        return new Part[]{new AppPart(), new NewsPart(), new CommentPart(), new UserPart(), new DetailPart(),
                new UploadPart(), new ServicePart(), new QiniuPart(),
                new NewsListPart(), new GovernmentPart(), new LocalPart(), new MediaPart(), new LegacyPart(), new MediaAccountPart(), new CommonPart(), new SelfMediaPart(), new ReporterQuestionPart(), new TousuPart()};
    }

    static StandInServer running;

    private final HttpServer http;
    private final MonitorPart monitor = new MonitorPart();
    private final Routes routes = new Routes();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    final ContentStore store;
    final String baseUrl;

    private StandInServer(File dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new ContentStore(dataFile, baseUrl);
        for (Part part : parts()) {
            part.register(routes);
        }
        monitor.register(routes);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server once (later calls give the running one) and returns its base URL. */
    public static synchronized String start() {
        if (running == null) {
            String path = System.getProperty(DATA_PROPERTY, DEFAULT_DATA);
            try {
                running = new StandInServer(new File(path));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start: " + e, e);
            }
            System.setProperty(PROPERTY, running.baseUrl);
            System.setProperty(Jni.KEY_FILE_PROPERTY, running.monitor.publicKeyFile.getPath());
        }
        return running.baseUrl;
    }

    /** The monitor events, logs and error reports the running server received and decrypted, oldest first. */
    public static synchronized java.util.List<String> receivedReports() {
        return running == null ? new java.util.ArrayList<>() : running.store.events();
    }

    /** Stops the running server; the next start() reads the data file again. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
            System.clearProperty(PROPERTY);
            System.clearProperty(Jni.KEY_FILE_PROPERTY);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = readCall(exchange);
            Route route = routes.find(call);
            reply = route == null ? Reply.notFound(call.path) : toReply(route.handle(call));
        } catch (RuntimeException e) {
            reply = Reply.json(500, gson.toJson(Answers.error(500, String.valueOf(e))));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply toReply(Object answer) {
        if (answer instanceof Reply) {
            return (Reply) answer;
        }
        return Reply.json(200, gson.toJson(answer));
    }

    private Call readCall(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("application/json")) {
            parseJson(new String(body, StandardCharsets.UTF_8), params);
        }
        // RequestInterceptor moves the user's token from the query to this header on the token host.
        String token = exchange.getRequestHeaders().getFirst("oauth-token");
        if (token != null && !token.isEmpty()) {
            params.putIfAbsent("oauth_token", token);
        }
        Call call = new Call(exchange.getRequestMethod(), path, params, body, type, store);
        UploadPart.formParts(call);
        return call;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The plain fields of a JSON object body, beside the query's (which win). */
    static void parseJson(String raw, Map<String, String> into) {
        JsonElement json;
        try {
            json = JsonParser.parseString(raw);
        } catch (RuntimeException e) {
            return;
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    into.putIfAbsent(field.getKey(), field.getValue().getAsString());
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One feature part's endpoints. */
    interface Part {
        void register(Routes routes);
    }

    /** Answers one request: a bean-shaped object (sent as JSON) or a {@link Reply}. */
    interface Route {
        Object handle(Call call);
    }

    /**
     * Method + path patterns ("comment/{newsid}"); a pattern's {name} parts fill Call.vars. A pattern
     * may add fields the request must carry ("wxhnpush.php?action=get_index_lbo"): such routes are
     * tried before those of the bare path, so each part can take its own actions of one shared path.
     */
    static final class Routes {
        /** The first path segments that stood for the hosts the code names; one is stripped when no route takes the full path. */
        private static final List<String> HOST_SEGMENTS = List.of("xhnapi", "xhnservice", "xhntoken", "cloudapi",
                "clouddev", "cloudapi2", "cloud", "cloudspecial", "push", "ts");
        private final List<String[]> patterns = new ArrayList<>();
        private final List<Map<String, String>> fields = new ArrayList<>();
        private final List<Route> handlers = new ArrayList<>();

        void add(String method, String pattern, Route route) {
            int q = pattern.indexOf('?');
            Map<String, String> want = new LinkedHashMap<>();
            if (q >= 0) {
                parseForm(pattern.substring(q + 1), want);
            }
            patterns.add(new String[]{method, (q < 0 ? pattern : pattern.substring(0, q)).replaceAll("^/+", "")});
            fields.add(want);
            handlers.add(route);
        }

        Route find(Call call) {
            Route route = findExact(call);
            int slash = call.path.indexOf('/');
            if (route == null && slash > 0 && HOST_SEGMENTS.contains(call.path.substring(0, slash))) {
                call.path = call.path.substring(slash + 1);
                route = findExact(call);
            }
            return route;
        }

        private Route findExact(Call call) {
            for (boolean withFields : new boolean[]{true, false}) {
                for (int i = 0; i < patterns.size(); i++) {
                    String[] p = patterns.get(i);
                    if (fields.get(i).isEmpty() != withFields && (p[0].equals("*") || p[0].equals(call.method))
                            && carries(call, fields.get(i)) && match(p[1], call)) {
                        return handlers.get(i);
                    }
                }
            }
            return null;
        }

        private static boolean carries(Call call, Map<String, String> want) {
            for (Map.Entry<String, String> field : want.entrySet()) {
                if (!field.getValue().equals(call.params.get(field.getKey()))) {
                    return false;
                }
            }
            return true;
        }

        private static boolean match(String pattern, Call call) {
            String[] want = pattern.split("/");
            String[] have = call.path.split("/");
            if (want.length != have.length) {
                return false;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].startsWith("{") && want[i].endsWith("}")) {
                    vars.put(want[i].substring(1, want[i].length() - 1), URLDecoder.decode(have[i], StandardCharsets.UTF_8));
                } else if (!want[i].equals(have[i])) {
                    return false;
                }
            }
            call.vars.putAll(vars);
            return true;
        }
    }

    /** One request as the handlers see it: query, form, multipart text and JSON body fields together in params. */
    static final class Call {
        final String method;
        String path;
        final Map<String, String> params;
        final Map<String, String> vars = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final ContentStore store;

        Call(String method, String path, Map<String, String> params, byte[] body, String contentType, ContentStore store) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
            this.store = store;
        }

        /** The first of the given names that the request carries, else null. */
        String param(String... names) {
            for (String name : names) {
                String value = vars.containsKey(name) ? vars.get(name) : params.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }

        int intParam(int fallback, String... names) {
            String value = param(names);
            try {
                return value == null ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A raw answer: status, content type and bytes. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, String json) {
            return new Reply(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound(String path) {
            return json(404, new Gson().toJson(Answers.error(404, "no such endpoint: " + path)));
        }
    }
}

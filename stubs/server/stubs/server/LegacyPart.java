// Stand-in content servers: the oldest program's requests (cgi/app/mobile/apppush.php); see StandInServer.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The oldest program's form posts: feedback (action=feedback: tname, content, phone) is kept in
 * {@link #feedback} while the server runs; content and phone are required, as the app's own
 * checks ask for.
 */
final class LegacyPart implements StandInServer.Part {
    /** The feedback received, newest last (each: tname, content, phone). */
    static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("POST", "cgi/app/mobile/apppush.php?action=feedback", this::feedback);
    }

    private Object feedback(StandInServer.Call call) {
        String content = call.param("content");
        String phone = call.param("phone");
        if (content == null || phone == null) {
            return Answers.error(1, "请将数据填写完整!");
        }
        JsonObject o = new JsonObject();
        o.addProperty("tname", call.param("tname") == null ? "" : call.param("tname"));
        o.addProperty("content", content);
        o.addProperty("phone", phone);
        feedback.add(o);
        return Answers.ok(null);
    }
}

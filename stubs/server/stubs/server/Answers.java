// Stand-in content servers: the answer envelopes the app's beans read (see StandInServer).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The two envelopes the app reads: the old one (BaseBean: statecode 1 = success, 0 = failure,
 * ErrorID, message) and the newer one (VocBaseResponse / NewsDetailBeanForRmt: state_code,
 * error_id, request_time). Both sets of keys go out in every answer.
 */
final class Answers {
    private Answers() {
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = envelope(1, 0, "success");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject error(int errorId, String message) {
        return envelope(0, errorId, message);
    }

    private static JsonObject envelope(int state, int errorId, String message) {
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        o.addProperty("statecode", state);
        o.addProperty("state_code", state);
        o.addProperty("ErrorID", errorId);
        o.addProperty("error_id", errorId);
        o.addProperty("message", message);
        o.addProperty("time", now);
        o.addProperty("request_time", String.valueOf(now));
        return o;
    }
}

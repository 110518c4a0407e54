// Stand-in for the Matomo Android SDK (org.matomo.sdk.extra), not served here: the builder of
// tracking calls, handing each to the Tracker.
package org.matomo.sdk.extra;

import java.util.LinkedHashMap;
import java.util.Map;

import org.matomo.sdk.Tracker;

public class TrackHelper {

    private final Map<String, String> visitVariables = new LinkedHashMap<>();

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper visitVariables(int id, String name, String value) {
        // Each visit variable is kept under its own key as "name=value", whereas the SDK encodes
        // the custom variables together as one JSON value.
        visitVariables.put("_cvar" + id, name + "=" + value);
        return this;
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public static class Screen {

        private final TrackHelper helper;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Screen(TrackHelper helper, String path) {
            this.helper = helper;
            params.put("url", path);
        }

        public Screen title(String title) {
            params.put("action_name", title);
            return this;
        }

        public Screen variable(int index, String name, String value) {
            params.put("cvar" + index, name + "=" + value);
            return this;
        }

        public void with(Tracker tracker) {
            Map<String, String> all = new LinkedHashMap<>(helper.visitVariables);
            all.putAll(params);
            tracker.track(all);
        }
    }
}

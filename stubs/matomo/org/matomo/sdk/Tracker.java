// Stand-in for the Matomo Android SDK (org.matomo.sdk), not served here: a tracker for one site.
// The analytics service is not rebuilt, so tracked screens are not dispatched anywhere.
package org.matomo.sdk;

import java.util.Map;

public class Tracker {

    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final String applicationBaseUrl;
    private String userId;

    Tracker(Matomo matomo, String apiUrl, int siteId, String applicationBaseUrl) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.applicationBaseUrl = applicationBaseUrl;
    }

    /** The user the following calls are tracked for (the SDK sends it as "uid"). */
    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** Takes one tracking call (its query parameters); there is no dispatcher here. */
    public void track(Map<String, String> params) {
    }
}

// Stand-in for the Matomo Android SDK (org.matomo.sdk), not served here: a tracker for one site.
// The analytics service is not rebuilt, so tracked screens are not dispatched anywhere.
package org.matomo.sdk;

import java.util.Map;

public class Tracker {

    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final String applicationBaseUrl;

    Tracker(Matomo matomo, String apiUrl, int siteId, String applicationBaseUrl) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.applicationBaseUrl = applicationBaseUrl;
    }

    /** Takes one tracking call (its query parameters); there is no dispatcher here. */
    public void track(Map<String, String> params) {
    }
}

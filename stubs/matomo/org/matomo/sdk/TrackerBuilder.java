// Stand-in for the Matomo Android SDK (org.matomo.sdk), not served here: the settings a Tracker
// is built from.
package org.matomo.sdk;

public class TrackerBuilder {

    private final String apiUrl;
    private final int siteId;
    private String applicationBaseUrl;

    public TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public TrackerBuilder setApplicationBaseUrl(String applicationBaseUrl) {
        this.applicationBaseUrl = applicationBaseUrl;
        return this;
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(matomo, apiUrl, siteId, applicationBaseUrl);
    }
}

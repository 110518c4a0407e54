/*
 * Carries the outcome of recording a short video and turns it into JSON text for a web page;
 * fields are public and set by the full constructor or directly.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of recording a short video for a web page.
 */
public class ShortVideoCallbackEvent {
    public int status;
    public String video_id;
    public String video_url;
    public String cover_url;

    public ShortVideoCallbackEvent() {
    }

    public ShortVideoCallbackEvent(int status, String video_id, String video_url, String cover_url) {
        this.status = status;
        this.video_id = video_id;
        this.video_url = video_url;
        this.cover_url = cover_url;
    }

    /**
     * With org.json, putting a null string removes that key, so null fields are left out; status
     * is an int and is always written.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("video_id", video_id);
            json.put("video_url", video_url);
            json.put("cover_url", cover_url);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}

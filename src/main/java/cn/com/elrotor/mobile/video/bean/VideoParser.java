/*
 * Turns a JSON string into a VideoPackage holding a title, a cover, a list of Video entries and a
 * reference to the last entry. Empty input or "[]" yields a blank package. A JSON error is printed
 * and the package is returned as far as it was filled.
 */
package cn.com.elrotor.mobile.video.bean;

import android.text.TextUtils;

import cn.com.elrotor.mobile.common.beans.Video;
import cn.com.elrotor.mobile.common.beans.VideoPackage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser {

    public static VideoPackage parsePackage(String json) {
        VideoPackage vp = new VideoPackage();
        // The literal "[]" is treated like empty input, so the package comes back with its fields
        // unset rather than going through JSONObject parsing.
        if (TextUtils.isEmpty(json) || json.equals("[]")) {
            return vp;
        }

        try {
            JSONObject object = new JSONObject(json);
            vp.title = object.getString("title");
            vp.cover = object.getString("cover");
            vp.videos = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Video video = new Video();
                // Only "definition" is optional, and it lands in bitrate. A missing duration,
                // height, width or url makes getInt or getString throw, which leaves the videos
                // parsed so far in the list and lastVideo unset.
                if (jsonObject.has("definition"))
                    video.bitrate = jsonObject.getInt("definition");
                video.duration = jsonObject.getInt("duration");
                video.height = jsonObject.getInt("height");
                video.width = jsonObject.getInt("width");
                video.url = jsonObject.getString("url");
                vp.videos.add(video);
            }
            // This runs only after every entry parsed. With three entries, lastVideo is the one at
            // index 2.
            vp.lastVideo = getLastVideo(vp);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return vp;
    }

    public static Video getLastVideo(VideoPackage vp) {
        // Returns null for a null package, a null list or an empty list, so callers must check
        // before using the result.
        if (vp != null && vp.videos != null && vp.videos.size() > 0) {
            return vp.videos.get(vp.videos.size() - 1);
        } else {
            return null;
        }
    }

}

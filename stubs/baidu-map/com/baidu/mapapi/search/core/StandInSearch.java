// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: Baidu's search service is not
// reachable from here, so GeoCoder and PoiSearch ask the stand-in server (system property
// "wxhn.server", as the app's own requests do) on a thread of their own and answer on the main
// thread: the "data" of an answer with statecode 1, else null with RESULT_NOT_FOUND, or
// NETWORK_ERROR when the server cannot be reached or answers badly.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StandInSearch {

    public interface Answer {
        void on(SearchResult.ERRORNO error, JSONObject data);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInSearch() {
    }

    /** GET path with the given name/value pairs. */
    public static void ask(String path, Answer answer, Object... params) {
        new Thread(() -> {
            SearchResult.ERRORNO error;
            JSONObject data = null;
            try {
                StringBuilder url = new StringBuilder(System.getProperty("wxhn.server", "http://127.0.0.1:8080/"));
                if (url.charAt(url.length() - 1) != '/') {
                    url.append('/');
                }
                url.append(path);
                for (int i = 0; i < params.length; i += 2) {
                    url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                }
                HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
                http.setConnectTimeout(10000);
                http.setReadTimeout(10000);
                int code = http.getResponseCode();
                InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream();
                JSONObject body = new JSONObject(in == null ? "{}" : read(in));
                data = code == 200 && body.optInt("statecode") == 1 ? body.optJSONObject("data") : null;
                error = data == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
            } catch (Exception e) {
                error = SearchResult.ERRORNO.NETWORK_ERROR;
            }
            SearchResult.ERRORNO outcome = error;
            JSONObject found = data;
            MAIN.post(() -> answer.on(outcome, found));
        }, "baidu-search").start();
    }

    /** The places of an answer's "pois": name, address, latitude, longitude. */
    public static List<PoiInfo> places(JSONObject data) {
        List<PoiInfo> places = new ArrayList<>();
        JSONArray pois = data == null ? null : data.optJSONArray("pois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject p = pois.optJSONObject(i);
            PoiInfo place = new PoiInfo();
            place.name = p.optString("name");
            place.address = p.optString("address");
            place.location = new LatLng(p.optDouble("latitude"), p.optDouble("longitude"));
            places.add(place);
        }
        return places;
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = s.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}

// Stand-in for the AMap location SDK (com.amap.api.location): asks for the position. There is no
// device fix and no AMap location service here, so startLocation asks the stand-in server
// (system property "wxhn.server", as the app's own requests do) for the fix of its data
// (GET amap/location) on a thread of its own, and hands it to the listener on the main thread:
// error code 0 with the position, else a non-zero code (1: the server has no fix, 4: the server
// could not be reached or answered badly) and its reason. One fix per startLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AMapLocationClient {

    static final String SERVER_PROPERTY = "wxhn.server";
    static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        new Thread(() -> {
            AMapLocation fix = fetchFix();
            main.post(() -> {
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            });
        }, "amap-location").start();
    }

    private static AMapLocation fetchFix() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        try {
            HttpURLConnection http = (HttpURLConnection) new URL((server.endsWith("/") ? server : server + "/") + "amap/location").openConnection();
            http.setConnectTimeout(10000);
            http.setReadTimeout(10000);
            int code = http.getResponseCode();
            InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream();
            JSONObject answer = new JSONObject(in == null ? "{}" : read(in));
            if (code != 200 || answer.optInt("statecode") != 1 || answer.optJSONObject("data") == null) {
                return new AMapLocation(1, answer.optString("message", "no fix (HTTP " + code + ")"));
            }
            JSONObject data = answer.getJSONObject("data");
            return new AMapLocation(data.getDouble("latitude"), data.getDouble("longitude"));
        } catch (IOException | JSONException e) {
            return new AMapLocation(4, "location server: " + e);
        }
    }

    private static String read(InputStream in) throws IOException {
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

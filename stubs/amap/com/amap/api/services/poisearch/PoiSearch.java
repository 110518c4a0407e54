// Stand-in for the AMap search SDK (com.amap.api.services): searches places around a point by
// keyword. AMap's web service is not reachable here, so searchPOIAsyn asks the stand-in server
// (system property "wxhn.server", as the app's own requests do) on a thread of its own:
// GET amap/place/around with keywords, types and city (when the query names them), location
// ("latitude,longitude"), radius (metres), sortrule ("distance" when the bound sorts by distance),
// page (1 first) and offset (page size).
// The listener gets the page of places on the main thread with AMapException.CODE_AMAP_SUCCESS,
// or no result and a failure code (1806: the server could not be reached or answered badly;
// 1901: the query has no keyword, or the bound no centre, so no search is made).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {

    private static final String SERVER_PROPERTY = "wxhn.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
    private static final int CODE_NETWORK = 1806;
    private static final int CODE_BAD_QUERY = 1901;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) {
            throw new AMapException("query is null");
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Thread(() -> {
            PoiResult result = null;
            int code;
            if (query.keyword == null || query.keyword.isEmpty() || bound == null || bound.center == null) {
                code = CODE_BAD_QUERY;
            } else {
                try {
                    result = fetch();
                    code = AMapException.CODE_AMAP_SUCCESS;
                } catch (IOException | JSONException e) {
                    code = CODE_NETWORK;
                }
            }
            PoiResult found = result;
            int rCode = code;
            main.post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(found, rCode);
                }
            });
        }, "amap-poi-search").start();
    }

    private PoiResult fetch() throws IOException, JSONException {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        String url = (server.endsWith("/") ? server : server + "/") + "amap/place/around"
                + "?keywords=" + URLEncoder.encode(query.keyword, "UTF-8")
                + (query.category == null || query.category.isEmpty() ? "" : "&types=" + URLEncoder.encode(query.category, "UTF-8"))
                + (query.city == null || query.city.isEmpty() ? "" : "&city=" + URLEncoder.encode(query.city, "UTF-8"))
                + "&location=" + bound.center.getLatitude() + "," + bound.center.getLongitude()
                + "&radius=" + bound.radius
                + (bound.distanceSort ? "&sortrule=distance" : "")
                + "&page=" + query.pageNum + "&offset=" + query.pageSize;
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(10000);
        http.setReadTimeout(10000);
        if (http.getResponseCode() != 200) {
            throw new IOException("HTTP " + http.getResponseCode());
        }
        JSONObject answer = new JSONObject(read(http.getInputStream()));
        if (answer.optInt("statecode") != 1) {
            throw new IOException(answer.optString("message"));
        }
        JSONArray found = answer.getJSONObject("data").getJSONArray("pois");
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < found.length(); i++) {
            pois.add(item(found.getJSONObject(i)));
        }
        return new PoiResult(pois);
    }

    private static PoiItem item(JSONObject p) throws JSONException {
        PoiItem item = new PoiItem(p.optString("id"), new LatLonPoint(p.getDouble("latitude"), p.getDouble("longitude")),
                p.optString("name"), p.optString("address"));
        item.setProvinceName(p.optString("pname"));
        item.setCityName(p.optString("cityname"));
        item.setAdName(p.optString("adname"));
        item.setTypeDes(p.optString("type"));
        item.setTel(p.optString("tel"));
        item.setDistance(p.optInt("distance", -1));
        item.setPoiExtension(new PoiItemExtension(p.optString("opentime"), p.optString("rating")));
        JSONArray photos = p.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            item.getPhotos().add(new Photo(photos.getJSONObject(i).optString("url")));
        }
        return item;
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

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword search (within a type and a city, when given), one page of pageSize places (page 1 first). */
    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** The circle searched: a centre, a radius in metres, and whether the nearest come first. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}

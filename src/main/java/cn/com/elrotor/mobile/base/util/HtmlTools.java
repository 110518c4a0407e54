package cn.com.elrotor.mobile.base.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reading web pages a user recommends: whether a text is a link, the page's HTML, its images and title. */
public class HtmlTools {
    private static final Pattern URL = Pattern.compile("^(https?://)[\\w.-]+(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text.trim()).matches();
    }

    /** The page at [url] (blocking; call it off the main thread). */
    public static String getHtml(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    /** The addresses of the page's images, in page order, each once. */
    public static List<String> getImgs(String html) {
        List<String> images = new ArrayList<>();
        if (html == null) {
            return images;
        }
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            String src = m.group(1).trim();
            if (!src.isEmpty() && !images.contains(src)) {
                images.add(src);
            }
        }
        return images;
    }

    /** The page's title, or "" without one. */
    public static String getTitle(String html) {
        if (html == null) {
            return "";
        }
        Matcher m = TITLE.matcher(html);
        return m.find() ? m.group(1).trim() : "";
    }
}

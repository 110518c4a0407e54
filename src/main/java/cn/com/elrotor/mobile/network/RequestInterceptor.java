/*
 * Rewrites every outgoing request before it is sent. It replaces the User-Agent and adds the
 * `XhnAPI` headers. URLs under `XhnAPI.tokenBaseUrl` get token and device headers, with those
 * values removed from the query, unless the third path segment is "bbsapi". It then adds the extra
 * headers and, for cloud base URLs, signed headers. The prefix checks use the request's original
 * URL, even after the token step replaces it.
 */
package cn.com.elrotor.mobile.network;

import android.webkit.WebSettings;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器
 */

public class RequestInterceptor implements Interceptor {

    /**
     * 灵活的删除url上的查询参数
     */
    private String removeQueryParam(String url, String key, String value) {
        // Whole-parameter replacement, trying "&k=v", then "k=v&", then a bare "k=v". The first
        // form found is removed wherever it occurs. "?a=1&udid=x" becomes "?a=1", while "?udid=x"
        // leaves "?".
        String param = Pattern.quote(key + "=" + value);
        // The lookahead requires "&", "#" or the end after the value, so for value "x", "udid=x1"
        // is not matched.
        String end = "(?=&|#|$)";
        // The lookbehind requires "?" or "&" before the key, so "myudid=x" is left alone.
        String start = "(?<=[?&])";
        // Dropping the leading "&" keeps the neighbours joined: "?a=1&udid=x&b=2" becomes
        // "?a=1&b=2".
        if (Pattern.compile("&" + param + end).matcher(url).find()) {
            url = url.replaceAll("&" + param + end, "");
        } else if (Pattern.compile(start + param + "&").matcher(url).find()) {
            // Used when the parameter comes first: "?udid=x&b=2" becomes "?b=2".
            url = url.replaceAll(start + param + "&", "");

        } else if (Pattern.compile(start + param + end).matcher(url).find()) {
            url = url.replaceAll(start + param + end, "");
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl httpUrl = request.url();
        /* 重设User-Agent */
        builder.removeHeader("User-Agent");
        // The final header is this app's prefix followed by the platform WebView's default
        // User-Agent.
        builder.addHeader("User-Agent", Config.buildKeyPrefix(Tools.getVersion()) + WebSettings.getDefaultUserAgent(BaseApplication.INSTANCE));
        /* 添加 header */
        Map<String, String> headers = XhnAPI.getHeaders();
        for (String header : headers.keySet()) {
            builder.addHeader(header, headers.get(header));
        }
        /* 添加组件通用 token oauth-token*/
        // 路径第三段为 bbsapi 时不添加 token
        if (httpUrl != null && httpUrl.toString().startsWith(XhnAPI.tokenBaseUrl)) {
            boolean containeBbsapi = false;
            List<String> segments = httpUrl.pathSegments();
            // Path segments exclude the leading slash: for "/a/b/bbsapi/x" the list is [a, b,
            // bbsapi, x] and index 2 is "bbsapi". The size check avoids an index error on short
            // paths.
            if (segments != null && segments.size() >= 3 && "bbsapi".equalsIgnoreCase(segments.get(2))) {
                containeBbsapi = true;
            }
            if (!containeBbsapi) {
                builder.addHeader("oauth-token", SharedPreferencesTools.getUserInfo(Tools.context, "oauth_token"));
                builder.addHeader("udid", Tools.getDeviceId());
                String query = chain.request().url().toString();
                // Removes a parameter only when its value equals the stored token or device id;
                // "oauth_token=other" stays in the query.
                query = removeQueryParam(query, "oauth_token", SharedPreferencesTools.getUserInfo(Tools.context, "oauth_token"));
                query = removeQueryParam(query, "udid", Tools.getDeviceId());
                query = removeQueryParam(query, "deviceid", Tools.getDeviceId());
                // The request now goes to the cleaned URL, while `httpUrl` still holds the
                // original for the later checks.
                builder.url(query);
            }
        }
        // Added to every request, whatever its URL.
        headers = XhnAPI.getExtraHeaders();
        for (String header : headers.keySet()) {
            builder.addHeader(header, headers.get(header));
        }
        /* 添加云平台认证token */
        if (httpUrl != null) {
            String url = httpUrl.toString();
            if (url.startsWith(XhnCloudAPI.apiBaseUrl) || url.startsWith(XhnCloudAPI.devBaseUrl)) {
                // The signed headers are computed from the original URL.
                headers = XhnCloudAPI.getSignedHeaders(httpUrl);
                for (String header : headers.keySet()) {
                    builder.addHeader(header, headers.get(header));
                }
            }
        }
        return chain.proceed(builder.build());
    }
}

package cn.com.elrotor.mobile.network.xhncloud;

import cn.com.elrotor.mobile.network.ServerSetting;

import cn.com.elrotor.mobile.base.util.MD5Tools;
import cn.com.elrotor.mobile.network.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/** Base URLs and request parameters of the cloud platform servers. */
public final class XhnCloudAPI {
    public static final String apiBaseUrl = ServerSetting.baseUrl();
    public static final String devBaseUrl = ServerSetting.baseUrl();
    public static final String apiUrl = ServerSetting.baseUrl();
    public static final String cloudBaseUrl = ServerSetting.baseUrl();
    public static final String specialApiUrl = ServerSetting.baseUrl();

    /** Pages of the cloud platform the app opens, on the server of the setting as it stands now: a content page ([wid] is replaced by its id), the QR sign-in page and the old home page. */
    public static String contentUrl() {
        return ServerSetting.baseUrl() + "content/[wid]";
    }

    public static String qrSysUrl() {
        return ServerSetting.baseUrl() + "qrsys/";
    }

    public static String legacyIndexUrl() {
        return ServerSetting.baseUrl() + "index/";
    }

    /** The organisation and app the cloud requests are for (set by Network.init). */
    public static String defaultValue = "";
    public static String appId = "";

    private XhnCloudAPI() {
    }

    /** The app and its version. */
    public static Map<String, String> getBaseParams() {
        return ApixhncloudApi.getCommonParams();
    }

    public static Map<String, String> getCommonParams() {
        return getBaseParams();
    }

    /**
     * Authentication headers of a cloud request: the organisation, the time of the request and
     * the MD5 of the organisation's signature (Config.buildSignature), the time and the path.
     */
    public static Map<String, String> getSignedHeaders(HttpUrl url) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> headers = new HashMap<>();
        headers.put("organization", defaultValue);
        headers.put("timestamp", timestamp);
        headers.put("signature", MD5Tools.getMD5Str(Config.buildSignature(defaultValue) + timestamp + url.encodedPath()));
        return headers;
    }
}

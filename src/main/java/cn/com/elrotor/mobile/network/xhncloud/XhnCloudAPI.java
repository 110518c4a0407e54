package cn.com.elrotor.mobile.network.xhncloud;

import cn.com.elrotor.mobile.network.ServerSetting;

import java.util.Map;

/** Base URLs and request parameters of the cloud platform servers. */
public final class XhnCloudAPI {
    public static final String apiBaseUrl = ServerSetting.baseUrl();
    public static final String devBaseUrl = ServerSetting.baseUrl();
    public static final String apiUrl = ServerSetting.baseUrl();
    public static final String cloudBaseUrl = ServerSetting.baseUrl();
    public static final String specialApiUrl = ServerSetting.baseUrl();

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
}

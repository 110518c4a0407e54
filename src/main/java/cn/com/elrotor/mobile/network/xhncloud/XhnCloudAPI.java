package cn.com.elrotor.mobile.network.xhncloud;

import cn.com.elrotor.mobile.network.ServerSetting;

/** Base URLs of the cloud platform servers. */
public final class XhnCloudAPI {
    public static final String apiBaseUrl = ServerSetting.baseUrl();
    public static final String devBaseUrl = ServerSetting.baseUrl();
    public static final String apiUrl = ServerSetting.baseUrl();
    public static final String cloudBaseUrl = ServerSetting.baseUrl();
    public static final String specialApiUrl = ServerSetting.baseUrl();

    private XhnCloudAPI() {
    }
}

package cn.com.elrotor.mobile.network.xhn;

import cn.com.elrotor.mobile.network.ServerSetting;

/** Base URLs of the xhn servers. */
public final class XhnAPI {
    public static final String apiBaseUrl = ServerSetting.baseUrl();
    public static final String serviceBaseUrl = ServerSetting.baseUrl();
    public static final String tokenBaseUrl = ServerSetting.baseUrl();

    private XhnAPI() {
    }
}

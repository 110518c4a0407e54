package cn.com.elrotor.mobile.network.xhn;

import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.network.ServerSetting;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;

import java.util.Map;

/** Base URLs and request parameters of the xhn servers. */
public final class XhnAPI {
    public static final String apiBaseUrl = ServerSetting.baseUrl();
    public static final String serviceBaseUrl = ServerSetting.baseUrl();
    public static final String tokenBaseUrl = ServerSetting.baseUrl();

    /** Items a list page asks for, and the number of the first page. */
    public static final int PAGE_SIZE = 20;
    public static final int FIRST_PAGE = 1;

    /**
     * The prefix of the request signature and of the User-Agent, held base64-encoded the way the
     * build keeps it (Config decodes it when it builds them). The value is not in the tree: it
     * comes from the setting "wxhn.encodedPrefix" of this machine, and is empty when unset.
     */
    public static final String encodedPrefix = System.getProperty("wxhn.encodedPrefix", "");

    /** The interface version the list requests name. */
    public static final String VERSION = "1";

    private XhnAPI() {
    }

    /** The app and its version. */
    public static Map<String, String> getBaseParams() {
        return ApixhncloudApi.getCommonParams();
    }

    /** The app, its version and the device. */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = getBaseParams();
        params.put("udid", Tools.getDeviceId());
        return params;
    }

    /** The common parameters plus the module the request is for. */
    public static Map<String, String> getParams(String module) {
        Map<String, String> params = getCommonParams();
        params.put("module", module);
        return params;
    }

    public static Map<String, String> getModuleParams(String module) {
        return getParams(module);
    }

    /** Headers RequestInterceptor puts on every request: the app and its version. */
    public static Map<String, String> getHeaders() {
        return getBaseParams();
    }

    /** Headers added after the token step: the device. */
    public static Map<String, String> getExtraHeaders() {
        Map<String, String> headers = new java.util.HashMap<>();
        headers.put("deviceid", Tools.getDeviceId());
        return headers;
    }

    /** Parameters of the Ts service. */
    public static Map<String, String> getTsParams() {
        return getCommonParams();
    }
}

/*
 * Global switches and header text builders for the network layer. `Network.init` overwrites
 * `debugMode` and `useSecondaryCloud` at start-up.
 */
package cn.com.elrotor.mobile.network;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;

public class Config {
    /**
     * 离线模式
     */
    public static boolean offlineMode = false;
    /**
     * 调试模式, 用于调试时进行一些额外的数据输出
     */
    public static boolean debugMode = true;
    /**
     * 调试用的开发开关, 开启后移动网络不按移动网络处理
     */
    public static boolean debugEnabled = false;
    /**
     * 是否使用第二套云平台
     */
    public static boolean useSecondaryCloud = true;

    public static String buildSignature(String organizationId) {
        // Joins the literal "321", the organization id and the decoded `XhnAPI` prefix, in that
        // order.
        return "321" + organizationId + Network.base64Decode(XhnAPI.encodedPrefix);
    }

    /**
     * 构建 User-Agent 前缀
     *
     * @param version 版本号
     * @return User-Agent 前缀
     */
    public static String buildKeyPrefix(String version) {
        // Result is decoded prefix + "-" + optional organization id and "-" + version + "-". For
        // example, version "2.1" with an empty `XhnCloudAPI.defaultValue` gives "<prefix>-2.1-".
        // `RequestInterceptor` appends the WebView default User-Agent after this.
        return Network.base64Decode(XhnAPI.encodedPrefix) + "-" +
                (TextUtils.isEmpty(XhnCloudAPI.defaultValue) || BaseApplication.sIsXinhunan ?
                        "" :
                        (XhnCloudAPI.defaultValue + "-")) +
                version + "-";
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }
}

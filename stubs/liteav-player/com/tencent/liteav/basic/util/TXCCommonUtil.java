// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not served here: the SDK's version. No SDK is
// here, so there is no version to report.
package com.tencent.liteav.basic.util;

public class TXCCommonUtil {

    public static int[] getSDKVersion() {
        return null;
    }
}

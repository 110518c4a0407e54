// Stand-in for the app's own share/login module com.voc.xhn.social_sdk_library, absent from the tree
// (written from its callers): the platform keys and which share targets show. The
// platform SDKs the keys are for are not rebuilt; the values are kept here.
package com.voc.xhn.social_sdk_library;

public class ShareConfig {

    public static String wxId, wxSecret, sinaId, sinaSecret, sinaRedirectUrl, qqId, qqSecret, downloadUrl;
    public static boolean showSina, showWeiXin, showQQ, showCopy, showLongPic;

    public static void initPlatformConfig(String wxId, String wxSecret, String sinaId, String sinaSecret,
                                          String sinaRedirectUrl, String qqId, String qqSecret, String downloadUrl) {
        ShareConfig.wxId = wxId;
        ShareConfig.wxSecret = wxSecret;
        ShareConfig.sinaId = sinaId;
        ShareConfig.sinaSecret = sinaSecret;
        ShareConfig.sinaRedirectUrl = sinaRedirectUrl;
        ShareConfig.qqId = qqId;
        ShareConfig.qqSecret = qqSecret;
        ShareConfig.downloadUrl = downloadUrl;
    }

    public static void setShowPlatforms(boolean showSina, boolean showWeiXin, boolean showQQ, boolean showCopy, boolean showLongPic) {
        ShareConfig.showSina = showSina;
        ShareConfig.showWeiXin = showWeiXin;
        ShareConfig.showQQ = showQQ;
        ShareConfig.showCopy = showCopy;
        ShareConfig.showLongPic = showLongPic;
    }
}

// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: the share and
// sign-in platforms (shared by the UMShareAPI generation and the old Social SDK v4).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, TENCENT
}

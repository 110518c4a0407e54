// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) a
// platform handler.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}

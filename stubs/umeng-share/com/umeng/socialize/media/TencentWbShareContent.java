// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) content
// for one platform.
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}

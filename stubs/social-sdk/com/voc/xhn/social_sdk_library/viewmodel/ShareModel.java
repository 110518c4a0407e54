// Stand-in for the app's own share/login module com.voc.xhn.social_sdk_library, absent from the tree
// (written from its callers): one entry of a share or function grid.
package com.voc.xhn.social_sdk_library.viewmodel;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareModel {

    public final String title;
    public final int iconId;
    public final SHARE_MEDIA shareMedia;

    public ShareModel(String title, int iconId, SHARE_MEDIA shareMedia) {
        this.title = title;
        this.iconId = iconId;
        this.shareMedia = shareMedia;
    }
}

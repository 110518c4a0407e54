// Stand-in for the app's own share/login module com.voc.xhn.social_sdk_library, absent from the tree
// (written from its callers): the share board of a news item. shareTo shares straight to one
// platform; with no platform (the poster) there is nothing to share here, the caller having
// asked for the poster already.
package com.voc.xhn.social_sdk_library;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareNewPopupView {

    private final Context context;
    private final String title, desc, url;

    public ShareNewPopupView(Context context, String title, String desc, String img, String extra, String url,
                             String newsId, String classId, boolean showSina, boolean showWeiXin, boolean showQQ,
                             boolean showCopy, boolean showLongPic) {
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public void shareTo(SHARE_MEDIA platform, String eventTag) {
        if (platform != null) {
            CustomShare.share(context, title, desc, url);
        }
    }
}

// Stand-in for the app's own share/login module com.voc.xhn.social_sdk_library, absent from the tree
// (written from its callers): shares a page. The platform SDKs are not rebuilt, so the
// share goes through Android's own share sheet, carrying the title, the text and the link.
package com.voc.xhn.social_sdk_library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class CustomShare {

    public static void share(Activity activity, String title, String content, String url, String img) {
        share(activity, title, content, url);
    }

    public static void share(Activity activity, String title, String content, String url, String img, boolean showLongPic) {
        share(activity, title, content, url);
    }

    static void share(Context context, String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

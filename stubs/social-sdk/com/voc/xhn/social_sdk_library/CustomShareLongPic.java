// Stand-in for the app's own share/login module com.voc.xhn.social_sdk_library, absent from the tree
// (written from its callers): shares a saved long picture of a page through Android's own
// share sheet.
package com.voc.xhn.social_sdk_library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class CustomShareLongPic {

    public static void share(Activity activity, String path) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(send, null));
    }
}

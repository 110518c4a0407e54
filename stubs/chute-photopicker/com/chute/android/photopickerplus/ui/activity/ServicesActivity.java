// Stand-in for Chute PhotoPickerPlus (com.chute.android.photopickerplus), not served here: in
// place of its own service and photo screens, asks Android's picker for one image or several
// (as the configuration says), copies each into the app's cache and answers with them as
// file:// assets.
package com.chute.android.photopickerplus.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.chute.android.photopickerplus.config.PhotoPicker;
import com.chute.android.photopickerplus.util.intent.GridActivityIntentWrapper;
import com.chute.sdk.v2.model.AssetModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ServicesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, because a recreated activity still gets the earlier
        // picker's answer through onActivityResult.
        if (savedInstanceState == null) {
            boolean multi = PhotoPicker.getInstance().getConfiguration() != null
                    && PhotoPicker.getInstance().getConfiguration().isMultiPicker();
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<AssetModel> media = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                String url = "file://" + copyToCache(uri).getAbsolutePath();
                media.add(new AssetModel(url, url));
            } catch (IOException e) {
                // A copy that fails still adds an AssetModel, with null url and thumbnail, so the
                // result holds one entry per picked image.
                media.add(new AssetModel());
            }
        }
        Intent result = new Intent();
        new GridActivityIntentWrapper(result).setMediaCollection(media);
        setResult(RESULT_OK, result);
        finish();
    }

    private File copyToCache(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "photopickerplus");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // The name always ends in .jpg, whatever image type was picked.
        File file = File.createTempFile("photo_", ".jpg", dir);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}

// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served here: in place of its own
// photo grid, asks Android's camera (into a new MediaStore image) or picker (several images up to
// the maximum), copies each photo into the app's cache and hands the paths to the callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends Activity {

    static final String EXTRA_REQUEST_CODE = "galleryfinal.request_code";
    static final String EXTRA_CAMERA = "galleryfinal.camera";
    static final String EXTRA_MAX_SIZE = "galleryfinal.max_size";
    private static final String STATE_CAMERA_URI = "galleryfinal.camera_uri";

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SIZE, 1) > 1);
        }
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int request = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        finish();
        if (callback == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            callback.onHanlderFailure(request, "no photo picked");
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (cameraUri != null) {
            uris.add(cameraUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            // Android's picker is not held to the maximum, because EXTRA_ALLOW_MULTIPLE only asks
            // for several photos. Any photos past the maximum are dropped here without notice,
            // while GalleryFinal's own grid stops the choosing once the maximum is reached.
            for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                photos.add(new PhotoInfo(copyToCache(uri).getAbsolutePath()));
            }
        } catch (IOException e) {
            callback.onHanlderFailure(request, e.getMessage());
            return;
        }
        callback.onHanlderSuccess(request, photos);
    }

    private File copyToCache(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "galleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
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

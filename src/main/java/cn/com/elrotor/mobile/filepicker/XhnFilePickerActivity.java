package cn.com.elrotor.mobile.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows nothing itself: it opens the system's document picker for the config's file kind and MIME
 * types, and hands the chosen files (filtered by extension, at most maxCount) to the session.
 */
public class XhnFilePickerActivity extends Activity {
    public static final int REQUEST_PICK = 7301;
    private static final String STATE_STARTED = "xhn_file_picker.started";

    private long sessionId;
    private XhnFilePickerConfig config;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getLongExtra(XhnFilePicker.EXTRA_SESSION_ID, 0);
        config = (XhnFilePickerConfig) getIntent().getSerializableExtra(XhnFilePicker.EXTRA_CONFIG);
        if (config == null) {
            cancelAndFinish();
            return;
        }
        if (savedInstanceState == null || !savedInstanceState.getBoolean(STATE_STARTED)) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            List<String> mimeTypes = config.mimeTypes.isEmpty() ? null : config.mimeTypes;
            pick.setType(mimeTypes != null && mimeTypes.size() == 1 ? mimeTypes.get(0) : config.fileType.mimeType);
            if (mimeTypes != null && mimeTypes.size() > 1) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.effectiveMaxCount() > 1);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (RuntimeException e) {
                cancelAndFinish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_STARTED, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<XhnPickedFile> files = resultCode == RESULT_OK && data != null ? pickedFiles(data) : new ArrayList<>();
        if (files.isEmpty()) {
            cancelAndFinish();
            return;
        }
        finished = true;
        XhnFilePickerSession.deliver(sessionId, files);
        finish();
    }

    private ArrayList<XhnPickedFile> pickedFiles(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<XhnPickedFile> files = new ArrayList<>();
        int max = config.effectiveMaxCount();
        for (Uri uri : uris) {
            if (files.size() >= max) {
                break;
            }
            String name = uri.getLastPathSegment();
            long size = 0;
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                        name = cursor.getString(nameIndex);
                    }
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                        size = cursor.getLong(sizeIndex);
                    }
                }
            } catch (RuntimeException e) {
                // the name from the uri and an unknown size
            }
            if (!config.acceptsName(name)) {
                continue;
            }
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
            files.add(new XhnPickedFile(uri.toString(), path, name, getContentResolver().getType(uri), size, 0,
                    config.fileType));
        }
        return files;
    }

    private void cancelAndFinish() {
        if (!finished) {
            finished = true;
            XhnFilePickerSession.cancel(sessionId);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && !finished) {
            finished = true;
            XhnFilePickerSession.cancel(sessionId);
        }
        super.onDestroy();
    }
}

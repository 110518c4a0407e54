package cn.com.elrotor.mobile.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks files for a page: audio in the app's own audio list (XhnAudioPickerActivity), other kinds
 * in the system's picker (XhnFilePickerActivity). The result comes back to the listener once.
 */
public final class XhnFilePicker {
    public static final String EXTRA_CONFIG = "cn.com.elrotor.mobile.filepicker.extra.CONFIG";
    public static final String EXTRA_SESSION_ID = "cn.com.elrotor.mobile.filepicker.extra.SESSION_ID";

    private XhnFilePicker() {
    }

    public static class Builder {
        private final Activity activity;
        public final XhnFilePickerConfig config;
        /** The same settings as config. */
        public final XhnFilePickerConfig options;

        public Builder(Activity activity, XhnFileType type) {
            this.activity = activity;
            this.config = new XhnFilePickerConfig(type);
            this.options = config;
        }

        public Builder setSelectionMode(XhnSelectionMode mode) {
            config.setSelectionMode(mode);
            return this;
        }

        public Builder setMaxSelectCount(int count) {
            config.setMaxCount(count);
            return this;
        }

        public Builder showImage(boolean show) {
            config.imageMode = show;
            return this;
        }

        public Builder setMimeTypes(List<String> mimeTypes) {
            config.setMimeTypes(mimeTypes);
            return this;
        }

        public Builder setMimeType(String mimeType) {
            List<String> one = new ArrayList<>();
            one.add(mimeType);
            config.setMimeTypes(one);
            return this;
        }

        public Builder setExtensions(List<String> extensions) {
            config.setExtensions(extensions);
            return this;
        }

        public void start(OnXhnFilePickerResultListener listener) {
            if (config.fileType == XhnFileType.AUDIO) {
                XhnAudioPickerActivity.launch(activity, config, listener);
                return;
            }
            long session = XhnFilePickerSession.register(listener);
            Intent intent = new Intent(activity, XhnFilePickerActivity.class);
            intent.putExtra(EXTRA_CONFIG, config);
            intent.putExtra(EXTRA_SESSION_ID, session);
            try {
                activity.startActivity(intent);
            } catch (RuntimeException error) {
                XhnFilePickerSession.cancel(session);
                throw error;
            }
        }

        /** The picked files as local paths. */
        public void start(final XhnFilePickerCallback callback) {
            start(new OnXhnFilePickerResultListener() {
                @Override
                public void onResult(ArrayList<XhnPickedFile> result) {
                    List<String> paths = new ArrayList<>();
                    for (XhnPickedFile file : result) {
                        String path = XhnFileResolver.resolvePath(activity, file);
                        if (path != null) {
                            paths.add(path);
                        }
                    }
                    callback.onResult(paths);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        }
    }
}

package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.content.Context;

import java.io.File;

/** The gallery's disk cache folder (one per name, under the app's cache). */
public class ImageCache {
    private final File directory;

    private ImageCache(File directory) {
        this.directory = directory;
    }

    public static ImageCache findOrCreateCache(Context context, String uniqueName) {
        File dir = new File(context.getCacheDir(), uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ImageCache(dir);
    }

    public File getDirectory() {
        return directory;
    }
}

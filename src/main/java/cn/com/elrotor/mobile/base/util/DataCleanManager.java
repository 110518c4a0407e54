package cn.com.elrotor.mobile.base.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's cache: its size as text, and clearing it together with other folders the page names. */
public class DataCleanManager {
    /**
     * Sums the internal and external cache folders. getExternalCacheDir may return null, and
     * sizeOf counts null as 0.
     */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Steps of 1024. 1536 bytes give "1.5KB" and 3145728 give "3.0MB". Locale.US keeps the
        // decimal point a dot.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0);
    }

    /** Empties the cache folders and each of [filepath] (the folders stay). */
    public static void cleanApplicationData(Context context, String... filepath) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        // Null only when a caller passes a null array explicitly.
        if (filepath != null) {
            for (String path : filepath) {
                if (path != null) {
                    deleteContents(new File(path));
                }
            }
        }
    }

    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        // Files add their length; folders recurse into each child.
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                size += sizeOf(c);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a missing path, a plain file or an unreadable folder, and
        // that ends the walk.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            // A folder is emptied first, because File.delete removes only empty folders.
            if (c.isDirectory()) {
                deleteContents(c);
            }
            // Whether the delete succeeded is not checked.
            c.delete();
        }
    }
}

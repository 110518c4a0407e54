/*
 * Measures and empties the internal cache directory and, when there is one, the external cache
 * directory. getCacheSize and cleanApplicationData both cover those two roots, walking them
 * through the recursive sizeOf and delete helpers.
 */
package cn.com.elrotor.mobile.wxhn.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's cache: its size as text, and clearing it. */
public class DataCleanManager {
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += sizeOf(context.getExternalCacheDir());
        }
        // Units step at 1024: 1536 bytes gives "1.5KB" and 3,145,728 gives "3.0MB". Locale.US
        // keeps the dot as the decimal separator.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0);
    }

    public static void cleanApplicationData(Context context) {
        delete(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            delete(context.getExternalCacheDir());
        }
    }

    /**
     * A missing path counts as 0, and a directory whose listing fails (null) adds nothing.
     */
    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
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

    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                delete(c);
            }
            // A directory is emptied before its own delete, since File.delete fails on a non-empty
            // directory. The two cache roots themselves are kept; only their contents go.
            c.delete();
        }
    }
}

package cn.com.elrotor.mobile.base.util;

import android.content.SharedPreferences;

/** Writes preference edits without blocking the caller (the write goes to disk in the background). */
public final class EditorUtils {
    private EditorUtils() {
    }

    public static void fastCommit(SharedPreferences.Editor editor) {
        editor.apply();
    }
}

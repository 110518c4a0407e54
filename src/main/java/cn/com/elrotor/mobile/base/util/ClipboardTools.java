package cn.com.elrotor.mobile.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.com.elrotor.composebase.ComposeBaseApplication;

/** The text on the clipboard, and emptying it once the app has used it. */
public final class ClipboardTools {
    private ClipboardTools() {
    }

    private static ClipboardManager manager() {
        return (ClipboardManager) ComposeBaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The clipboard's first text, or "" when it holds none. */
    public static String getText() {
        ClipData clip = manager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void clean() {
        manager().setPrimaryClip(ClipData.newPlainText("", ""));
    }
}

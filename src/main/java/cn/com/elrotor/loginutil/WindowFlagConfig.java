package cn.com.elrotor.loginutil;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * Window set-up shared by the login screens, applied before setContentView: the content is laid
 * out edge to edge, and each screen pads its root by the system-bar and keyboard insets.
 */
public class WindowFlagConfig {
    public static void apply(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }
}

package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Immersive status bar of the View pages: the page draws under a transparent status bar (icons
 * dark on a light page, light on a dark one) and its top view is moved down by the status bar's
 * height. A page with text input ({@code keyboard}) keeps its layout below the status bar, so the
 * window still resizes for the keyboard.
 */
public final class ImmersedStatusbarUtils {
    private ImmersedStatusbarUtils() {
    }

    public static void initAfterSetContentViewForActivity(Activity activity, boolean lightStatusBar, boolean keyboard, View topView) {
        init(activity, lightStatusBar, keyboard, false);
        if (!keyboard) {
            padByStatusBar(activity, topView);
        }
    }

    public static void initAfterSetContentView(Activity activity, boolean lightStatusBar) {
        initAfterSetContentViewForActivity(activity, lightStatusBar, false, null);
    }

    /** A fragment's top view in an immersed activity. */
    public static void initAfterSetContentViewForFragment(Activity activity, View topView) {
        padByStatusBar(activity, topView);
    }

    public static void init(Activity activity, boolean lightStatusBar, boolean keyboard, boolean hideStatusBar) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, keyboard);
        window.setStatusBarColor(keyboard ? window.getStatusBarColor() : Color.TRANSPARENT);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(lightStatusBar);
        setStatusBar(activity, null, hideStatusBar);
    }

    /** Hides the status bar (full-screen content such as a video) or shows it again. */
    public static void setStatusBar(Activity activity, View container, boolean hide) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (hide) {
            controller.hide(WindowInsetsCompat.Type.statusBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars());
        }
        if (container != null) {
            container.requestLayout();
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void padByStatusBar(Activity activity, View topView) {
        if (activity == null || topView == null) {
            return;
        }
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + getStatusBarHeight(activity),
                topView.getPaddingRight(), topView.getPaddingBottom());
    }
}

/*
 * Two centred short toasts on the application context. One picks its text by level from a
 * five-entry table; the other shows a single image from a resource id. Both return silently when
 * the context is null.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Toasts in the middle of the screen: the reader's new text size (level 0..4, smallest first), or
 * a picture (e.g. the subscribed / unsubscribed mark).
 */
public class MyDlgToast {
    private static final String[] TEXT_SIZES = {"小号字体", "标准字体", "大号字体", "特大字体", "超大字体"};

    public static void show(Context context, int textSizeLevel) {
        // Levels outside 0..4 show nothing instead of raising an index error.
        if (context == null || textSizeLevel < 0 || textSizeLevel >= TEXT_SIZES.length) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), TEXT_SIZES[textSizeLevel], Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Suppresses the deprecation warning for Toast.setView, which makes the image the toast's
     * whole content.
     */
    @SuppressWarnings("deprecation")
    public static void showWithResId(Context context, int resId) {
        if (context == null) {
            return;
        }
        ImageView image = new ImageView(context);
        image.setImageResource(resId);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(image);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

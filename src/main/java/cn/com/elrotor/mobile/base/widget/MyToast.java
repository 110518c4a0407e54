package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.elrotor.composebase.ComposeBaseApplication;

/** Short toasts; an empty message shows nothing. */
public final class MyToast {
    private MyToast() {
    }

    public static void show(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence message) {
        show(ComposeBaseApplication.appContext, message);
    }

    public static void showWithResId(Context context, int resId) {
        show(context, context.getString(resId));
    }
}

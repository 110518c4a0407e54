package cn.com.elrotor.mobile.base.util;

import android.view.View;

import cn.com.elrotor.mobile.base.animation.ViewVisibleGoneAnimation;

/** {@link ViewVisibleGoneAnimation} under the name some views call it by. */
public class ViewHideAnimation {
    public static void visible(View view, int height) {
        ViewVisibleGoneAnimation.visible(view, height);
    }

    public static void gone(View view) {
        ViewVisibleGoneAnimation.gone(view);
    }
}

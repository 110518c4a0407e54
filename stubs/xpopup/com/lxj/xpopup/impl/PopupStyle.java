// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.impl;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/** Colours of the built-in popups, light or dark (PopupInfo.isDarkTheme). */
final class PopupStyle {
    /** The value of the resource com.lxj.xpopup.R.color._xpopup_dark_color. */
    static final int DARK_COLOR = 0xFF333333;

    private PopupStyle() {
    }

    static void background(View view, boolean dark) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? DARK_COLOR : Color.WHITE);
        bg.setCornerRadius(15 * view.getResources().getDisplayMetrics().density);
        view.setBackground(bg);
        int pad = (int) (16 * view.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
    }

    static TextView text(View parent, CharSequence text, boolean dark) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(dark ? Color.WHITE : 0xFF333333);
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}

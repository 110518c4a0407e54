// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

/** A spinner with the title under it. */
public class LoadingPopupView extends CenterPopupView {

    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        PopupStyle.background(box, popupInfo.isDarkTheme);
        box.addView(new ProgressBar(getContext()));
        if (!TextUtils.isEmpty(title)) {
            box.addView(PopupStyle.text(box, title, popupInfo.isDarkTheme));
        }
        getPopupContentView().addView(box);
    }
}

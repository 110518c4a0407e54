// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A list of texts along the bottom; a tap hands the position and text to the listener and closes it. */
public class BottomListPopupView extends BottomPopupView {

    private final CharSequence title;
    private final String[] data;
    private final int[] iconIds;
    private final int checkedPosition;
    private final OnSelectListener selectListener;

    public BottomListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               int checkedPosition, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
    }

    /**
     * The items are plain text views in a column that does not scroll, unlike XPopup's list, which
     * is shown in a RecyclerView.
     */
    @Override
    protected void onCreate() {
        boolean dark = popupInfo.isDarkTheme;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        PopupStyle.background(box, dark);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = PopupStyle.text(box, title, dark);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        for (int i = 0; i < data.length; i++) {
            TextView item = PopupStyle.text(box, data[i], dark);
            item.setGravity(Gravity.CENTER);
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            if (i == checkedPosition) {
                item.setTextColor(0xFF2196F3);
            }
            final int position = i;
            item.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                dismiss();
            });
            box.addView(item);
        }
        getPopupContentView().addView(box);
    }
}

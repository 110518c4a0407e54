// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content and the cancel / confirm buttons; either button closes the popup. */
public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void onCreate() {
        boolean dark = popupInfo.isDarkTheme;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setMinimumWidth(getResources().getDisplayMetrics().widthPixels * 3 / 4);
        PopupStyle.background(box, dark);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = PopupStyle.text(box, title, dark);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        box.addView(PopupStyle.text(box, content, dark));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            TextView cancel = PopupStyle.text(box, cancelText, dark);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
            buttons.addView(cancel);
        }
        TextView confirm = PopupStyle.text(box, confirmText, dark);
        confirm.setTextColor(0xFF2196F3);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // This stub always dismisses after confirm. XPopup's own ConfirmPopupView dismisses
            // after confirm only when popupInfo.autoDismiss is set.
            dismiss();
        });
        buttons.addView(confirm);
        box.addView(buttons);
        getPopupContentView().addView(box);
    }
}

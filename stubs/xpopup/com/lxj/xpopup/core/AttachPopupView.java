// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Shows its content just below PopupInfo.atView, kept inside the screen. */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void beforeShow() {
        if (popupInfo.atView == null) {
            return;
        }
        post(() -> {
            int[] at = new int[2];
            int[] self = new int[2];
            popupInfo.atView.getLocationInWindow(at);
            getLocationInWindow(self);
            float x = Math.min(at[0] - self[0], getWidth() - getPopupContentView().getWidth());
            getPopupContentView().setTranslationX(Math.max(0, x));
            getPopupContentView().setTranslationY(at[1] - self[1] + popupInfo.atView.getHeight());
        });
    }
}

// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Shows its content along the bottom of the screen, full width. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}

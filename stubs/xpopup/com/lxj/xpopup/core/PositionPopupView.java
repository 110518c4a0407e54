// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Shows its content at the top of the screen (offsetY below it), centred across if asked. */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void beforeShow() {
        LayoutParams params = (LayoutParams) getPopupContentView().getLayoutParams();
        params.topMargin = popupInfo.offsetY;
        params.gravity = Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        getPopupContentView().setLayoutParams(params);
    }
}

// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x), not served here: only the members this app calls
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** The settings a popup is shown with (XPopup.Builder fills them in). */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public View atView;
    public XPopupCallback xPopupCallback;
    public Boolean isMoveUpToKeyboard = true;
    public Boolean hasStatusBarShadow = false;
    public boolean isDarkTheme;
    public boolean isDestroyOnDismiss;
    /** The navigation bar's colour while the popup shows (0: the page's own), and whether its icons are dark. */
    public int navigationBarColor;
    public boolean isLightNavigationBar = true;
    /** Position popups: the distance of the content from the top, and whether it is centred across. */
    public int offsetY;
    public boolean isCenterHorizontal;
    /** Touches outside the content reach the page below. */
    public boolean isClickThrough;
    /** Bottom popups: dragging down closes them (this stand-in has no dragging). */
    public boolean enableDrag = true;
    /** On show: the first text field takes the focus, and the keyboard opens for it. */
    public boolean autoFocusEditText = true;
    public Boolean autoOpenSoftInput = false;
}

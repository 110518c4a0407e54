/*
 * Shows the points-earned toast in the current foreground context, but only while CommentDialogV2
 * reports it is not showing. A builder holds the popup options, such as dismiss on outside touch,
 * click-through and no shadow. Those options are attached to a PointsToastMsgPopup by hand before
 * it is shown. Any exception is caught and printed, so a failure only means no toast appears.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.views;

import cn.com.elrotor.composebase.dimen.DimenKt;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class PointGetToast {
    public static void showPointsToast(String message, int points) {
        try {
            CommentDialogV2.Companion companion = CommentDialogV2.Companion;
            // While the comment dialog is showing, the toast is dropped and not queued for later.
            if(!companion.getShowing()){
                XPopup.Builder builder = new XPopup.Builder(
                        ForegroundManager.INSTANCE.getCurrentContext());
                PopupInfo popupInfo = builder.popupInfo;
                popupInfo.isDestroyOnDismiss = true;
                popupInfo.isCenterHorizontal = true;
                popupInfo.isDismissOnTouchOutside = Boolean.TRUE;
                // 400 design units scaled by heightDensity; for example, a density of 2.0 gives
                // 800 px.
                popupInfo.offsetY = (int) (400* DimenKt.heightDensity);
                popupInfo.hasShadowBg = Boolean.FALSE;
                popupInfo.isClickThrough = true;
                BasePopupView qbPopup = new PointsToastMsgPopup(ForegroundManager.INSTANCE.getCurrentContext(), message, points);
                // The popup is built directly, so the builder serves only as a holder for options,
                // and its PopupInfo must be assigned before show().
                qbPopup.popupInfo = builder.popupInfo;
                qbPopup.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

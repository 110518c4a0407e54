package cn.com.elrotor.mobile.common.basicdata.usergrow.views;

import cn.com.elrotor.composebase.dimen.DimenKt;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class PointGetToast {
    /**
     * Skipped while CommentDialogV2 is showing. Any exception is printed and swallowed, so callers
     * never see a failure.
     */
    public static void showPointsToast(String message, int points) {
        try {
            CommentDialogV2.Companion companion = CommentDialogV2.Companion;
            if(!companion.getShowing()){
                XPopup.Builder builder = new XPopup.Builder(
                        ForegroundManager.INSTANCE.getCurrentContext());
                PopupInfo popupInfo = builder.a;
                popupInfo.J = true;
                popupInfo.B = true;
                popupInfo.b = Boolean.TRUE;
                // Scales 400 by the height density; a density of 2.0 gives 800.
                popupInfo.z = (int) (400* DimenKt.getHeightDensity());
                popupInfo.d = Boolean.FALSE;
                popupInfo.E = true;
                BasePopupView qbPopup = new PointsToastMsgPopup(ForegroundManager.INSTANCE.getCurrentContext(), message, points);
                qbPopup.a = builder.a;
                qbPopup.Y();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package cn.com.elrotor.mobile.xhnmessage.config;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.basicdata.message.UnReadNumInstance;

/**
 * The unread-message badge: the count (99+ above 99) and the red dot, both hidden when nothing is
 * unread.
 */
public class MessageConfig {

    /**
     * Reads the unread count from the server again.
     */
    public static void refreshMessages() {
        UnReadNumInstance.instance.refresh();
    }

    public static void updateMessageViews(Context context, View numView, View redDotView) {
        int count = UnReadNumInstance.instance.getUnreadNum();
        if (numView instanceof TextView) {
            ((TextView) numView).setText(count > 99 ? "99+" : String.valueOf(count));
        }
        if (numView != null) {
            numView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        if (redDotView != null) {
            redDotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static void updateMessageCount(Context context, View numView, View redDotView) {
        updateMessageViews(context, numView, redDotView);
    }
}

/*
 * Guards show and dismiss by unwrapping the dialog's context down to an Activity and acting only
 * if that activity is neither finishing nor destroyed. Show also skips a dialog that is already
 * showing, and dismiss skips one that is not.
 */
package cn.com.elrotor.mobile.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows and dismisses dialogs only while the activity they belong to is still alive. */
public final class SafeDialogOper {
    private SafeDialogOper() {
    }

    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.show();
        }
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.dismiss();
        }
    }

    private static boolean isAlive(Context context) {
        // A dialog's context is usually a ContextThemeWrapper around the activity, so wrappers are
        // peeled off until an Activity or a plain context is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context with no activity behind it counts as alive, so such dialogs are still shown
        // and dismissed.
        return !(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed());
    }
}

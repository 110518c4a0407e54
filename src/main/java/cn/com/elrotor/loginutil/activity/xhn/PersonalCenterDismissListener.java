/*
 * Clears the fragment's appearanceDialog reference when the dialog it listens to is dismissed, so
 * the fragment stops holding a closed dialog.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.content.DialogInterface;

public final class PersonalCenterDismissListener implements DialogInterface.OnDismissListener {
    public final PersonalCenterFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.appearanceDialog = null;
    }

    public PersonalCenterDismissListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }
}

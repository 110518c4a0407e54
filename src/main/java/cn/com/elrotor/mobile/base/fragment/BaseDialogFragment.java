package cn.com.elrotor.mobile.base.fragment;

import android.app.DialogFragment;

/** Base of the app's dialog fragments (framework DialogFragment, shown with the activity's fragment manager). */
public class BaseDialogFragment extends DialogFragment {
    public BaseDialogFragment() {
    }
}

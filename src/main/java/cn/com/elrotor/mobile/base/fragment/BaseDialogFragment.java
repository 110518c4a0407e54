package cn.com.elrotor.mobile.base.fragment;

import android.app.DialogFragment;
import android.view.View;

/** Base of the app's dialog fragments (framework DialogFragment, shown with the activity's fragment manager). */
public class BaseDialogFragment extends DialogFragment {
    /** The view the subclass inflated in onCreateView. */
    protected View contentView;

    public BaseDialogFragment() {
    }
}

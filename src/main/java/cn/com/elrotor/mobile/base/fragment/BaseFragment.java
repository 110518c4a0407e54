package cn.com.elrotor.mobile.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the View fragments: the context it is attached to and its content view, which a
 * fragment inflates once and keeps across view re-creation.
 */
public class BaseFragment extends Fragment {
    public Context mContext;
    public View contentView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }
}

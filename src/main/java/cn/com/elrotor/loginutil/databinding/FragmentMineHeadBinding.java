package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.loginutil.R;

/**
 * Binding for fragment_mine_head, the head block of the My tab; its views are looked up by the
 * fragment itself, so only the root is held.
 */
public final class FragmentMineHeadBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public FragmentMineHeadBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineHeadBinding bind(@NonNull View rootView) {
        return new FragmentMineHeadBinding(rootView);
    }
}

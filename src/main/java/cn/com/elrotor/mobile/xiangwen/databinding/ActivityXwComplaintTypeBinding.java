/*
 * Holds the root view and the four option TextViews of activity_xw_complaint_type, found by id in
 * the constructor. The only way to get an instance is inflate, because the constructor is private
 * and there is no bind method.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/** Binding for activity_xw_complaint_type: the four kinds of request (consult, report, suggest, rights). */
public final class ActivityXwComplaintTypeBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final TextView btnZiXun;
    @NonNull
    public final TextView btnJuBao;
    @NonNull
    public final TextView btnJianYan;
    @NonNull
    public final TextView btnWeiQuan;

    /**
     * Looks up each option by id anywhere under the root, so the root may be any View type.
     */
    private ActivityXwComplaintTypeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.btnZiXun = rootView.findViewById(R.id.btnZiXun);
        this.btnJuBao = rootView.findViewById(R.id.btnJuBao);
        this.btnJianYan = rootView.findViewById(R.id.btnJianYan);
        this.btnWeiQuan = rootView.findViewById(R.id.btnWeiQuan);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityXwComplaintTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityXwComplaintTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent still supplies layout parameters. A true
        // attachToParent therefore needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_xw_complaint_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityXwComplaintTypeBinding(root);
    }
}

/*
 * Binds the dialog_xhn_appearance_mode layout: inflate builds the tree and passes its root to
 * bind, which looks up one text view and three radio buttons by id and wraps them with the root.
 * Every child field comes from an id lookup, so any of the four can be the id named in the
 * NullPointerException that a missing view causes.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.elrotor.loginutil.R;

public final class DialogXhnAppearanceModeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as a plain TextView while the other three children are RadioButtons; a view of an
     * incompatible class under any of these ids fails with ClassCastException in bind.
     */
    @NonNull
    public final TextView appearanceCancel;

    @NonNull
    public final RadioButton appearanceDark;

    @NonNull
    public final RadioButton appearanceFollowSystem;

    @NonNull
    public final RadioButton appearanceLight;

    /**
     * Stores the references unchecked; bind is the path that ensures none are null.
     */
    public DialogXhnAppearanceModeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView appearanceCancel, @NonNull RadioButton appearanceDark,
            @NonNull RadioButton appearanceFollowSystem, @NonNull RadioButton appearanceLight) {
        this.rootView = rootView;
        this.appearanceCancel = appearanceCancel;
        this.appearanceDark = appearanceDark;
        this.appearanceFollowSystem = appearanceFollowSystem;
        this.appearanceLight = appearanceLight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogXhnAppearanceModeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogXhnAppearanceModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the new root; attaching happens after, and a true
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_xhn_appearance_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogXhnAppearanceModeBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Every lookup sets id first, so a break leaves id naming the view not found; lookups run
        // in the order shown and stop at the first miss.
        missingId: {
            id = R.id.appearance_cancel;
            TextView appearanceCancel = ViewBindings.findChildViewById(rootView, id);
            if (appearanceCancel == null) {
                break missingId;
            }

            id = R.id.appearance_dark;
            RadioButton appearanceDark = ViewBindings.findChildViewById(rootView, id);
            if (appearanceDark == null) {
                break missingId;
            }

            id = R.id.appearance_follow_system;
            RadioButton appearanceFollowSystem = ViewBindings.findChildViewById(rootView, id);
            if (appearanceFollowSystem == null) {
                break missingId;
            }

            id = R.id.appearance_light;
            RadioButton appearanceLight = ViewBindings.findChildViewById(rootView, id);
            if (appearanceLight == null) {
                break missingId;
            }

            // Casting the root fails with ClassCastException when the layout's root isn't a
            // LinearLayout.
            return new DialogXhnAppearanceModeBinding((LinearLayout) rootView, appearanceCancel,
                    appearanceDark, appearanceFollowSystem, appearanceLight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

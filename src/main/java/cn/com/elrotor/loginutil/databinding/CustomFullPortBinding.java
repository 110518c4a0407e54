/*
 * Binds the custom_full_port layout's views: inflate builds the tree and passes its root to bind,
 * which finds three text widgets by id and reuses the root as parentLayout. A missing id stops
 * bind with a NullPointerException naming that id, so a returned binding has all five references
 * set.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.widget.VocTextView;

public final class CustomFullPortBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final VocTextView customExplainText;

    @NonNull
    public final VocTextView customSloganText;

    /**
     * Same object as rootView; bind takes it by casting the root, not by lookup.
     */
    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final VocTextView tvSwitch;

    /**
     * Takes the references as given without checking them.
     */
    public CustomFullPortBinding(@NonNull RelativeLayout rootView,
            @NonNull VocTextView customExplainText, @NonNull VocTextView customSloganText,
            @NonNull RelativeLayout parentLayout, @NonNull VocTextView tvSwitch) {
        this.rootView = rootView;
        this.customExplainText = customExplainText;
        this.customSloganText = customSloganText;
        this.parentLayout = parentLayout;
        this.tvSwitch = tvSwitch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomFullPortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomFullPortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false so inflate returns the new root; a true attachToParent then adds it
        // to parent, which must not be null.
        View root = inflater.inflate(R.layout.custom_full_port, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomFullPortBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // id is set before each lookup, so when the block is left by break it names the view that
        // failed.
        missingId: {
            id = R.id.custom_explain_text;
            VocTextView customExplainText = ViewBindings.findChildViewById(rootView, id);
            if (customExplainText == null) {
                break missingId;
            }

            id = R.id.custom_slogan_text;
            VocTextView customSloganText = ViewBindings.findChildViewById(rootView, id);
            if (customSloganText == null) {
                break missingId;
            }

            // Fails with ClassCastException, not the missing-view error, when the layout's root
            // isn't a RelativeLayout.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            id = R.id.tv_switch;
            VocTextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }

            return new CustomFullPortBinding((RelativeLayout) rootView, customExplainText,
                    customSloganText, parentLayout, tvSwitch);
        }
        // getResourceName turns the failed numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

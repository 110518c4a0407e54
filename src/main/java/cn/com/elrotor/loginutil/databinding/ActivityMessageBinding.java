/*
 * Binds the activity_message layout's views: inflate builds the tree and passes its root to bind.
 * bind resolves fifteen child views by id, casts the root itself for parentLayout, and hands all
 * seventeen references to the constructor. Either every lookup succeeds and a complete binding is
 * returned, or a NullPointerException names the first id that could not be found. Fields are
 * final, so a binding keeps the views of the tree it was built from; a new tree needs a new call
 * to bind.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.widget.NoCopyCutShareEditText;
import cn.com.elrotor.mobile.base.widget.VocButton;
import cn.com.elrotor.mobile.base.widget.VocTextView;

/**
 * Implements ViewBinding, so callers reach the root through getRoot like any other binding.
 */
public final class ActivityMessageBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; parentLayout below refers to this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final VocButton authButton;

    @NonNull
    public final ImageView verCodeDelete;

    @NonNull
    public final TextView loginMessageHint;

    @NonNull
    public final LinearLayout loginOtherMethods;

    /**
     * Obtained by casting the root, not by id lookup, so it can never be the id reported missing.
     */
    @NonNull
    public final LinearLayout parentLayout;

    @NonNull
    public final LinearLayout passwordLoginLayout;

    @NonNull
    public final ImageView phoneNumDelete;

    @NonNull
    public final LinearLayout qqLoginLayout;

    @NonNull
    public final VocTextView tvAgreement;

    @NonNull
    public final VocTextView tvCountdown;

    /**
     * The two text fields use a project widget type; bind assigns the lookup result to that type,
     * so a plain EditText under the same id fails with ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public final NoCopyCutShareEditText tvPhoneNum;

    @NonNull
    public final NoCopyCutShareEditText tvVerCode;

    @NonNull
    public final ImageView userAgreementIm;

    @NonNull
    public final LinearLayout userAgreementLayout;

    @NonNull
    public final LinearLayout wbLoginLayout;

    @NonNull
    public final LinearLayout wxLoginLayout;

    public ActivityMessageBinding(@NonNull LinearLayout rootView, @NonNull VocButton authButton,
            @NonNull ImageView verCodeDelete, @NonNull TextView loginMessageHint,
            @NonNull LinearLayout loginOtherMethods, @NonNull LinearLayout parentLayout,
            @NonNull LinearLayout passwordLoginLayout, @NonNull ImageView phoneNumDelete,
            @NonNull LinearLayout qqLoginLayout, @NonNull VocTextView tvAgreement,
            @NonNull VocTextView tvCountdown, @NonNull NoCopyCutShareEditText tvPhoneNum,
            @NonNull NoCopyCutShareEditText tvVerCode, @NonNull ImageView userAgreementIm,
            @NonNull LinearLayout userAgreementLayout, @NonNull LinearLayout wbLoginLayout,
            @NonNull LinearLayout wxLoginLayout) {
        this.rootView = rootView;
        this.authButton = authButton;
        this.verCodeDelete = verCodeDelete;
        this.loginMessageHint = loginMessageHint;
        this.loginOtherMethods = loginOtherMethods;
        this.parentLayout = parentLayout;
        this.passwordLoginLayout = passwordLoginLayout;
        this.phoneNumDelete = phoneNumDelete;
        this.qqLoginLayout = qqLoginLayout;
        this.tvAgreement = tvAgreement;
        this.tvCountdown = tvCountdown;
        this.tvPhoneNum = tvPhoneNum;
        this.tvVerCode = tvVerCode;
        this.userAgreementIm = userAgreementIm;
        this.userAgreementLayout = userAgreementLayout;
        this.wbLoginLayout = wbLoginLayout;
        this.wxLoginLayout = wxLoginLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater has no layout params to apply to the root, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so inflate returns the new root rather than the parent;
        // attaching is done by hand just after.
        View root = inflater.inflate(R.layout.activity_message, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Each lookup stores its id before testing, so after a break id holds exactly the one that
        // failed.
        missingId: {
            id = R.id.auth_btn;
            // findChildViewById returns null when no view under the root has the id; a view found
            // with the id but of another class fails at this assignment with ClassCastException.
            VocButton authButton = ViewBindings.findChildViewById(rootView, id);
            if (authButton == null) {
                break missingId;
            }

            id = R.id.im_ver_code_delete;
            ImageView verCodeDelete = ViewBindings.findChildViewById(rootView, id);
            if (verCodeDelete == null) {
                break missingId;
            }

            id = R.id.login_message_hint;
            TextView loginMessageHint = ViewBindings.findChildViewById(rootView, id);
            if (loginMessageHint == null) {
                break missingId;
            }

            id = R.id.login_other_methods;
            LinearLayout loginOtherMethods = ViewBindings.findChildViewById(rootView, id);
            if (loginOtherMethods == null) {
                break missingId;
            }

            // Casting here fails with ClassCastException if the layout's root isn't a
            // LinearLayout.
            LinearLayout parentLayout = (LinearLayout) rootView;

            id = R.id.password_login_layout;
            LinearLayout passwordLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLoginLayout == null) {
                break missingId;
            }

            id = R.id.phonenum_delete;
            ImageView phoneNumDelete = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumDelete == null) {
                break missingId;
            }

            id = R.id.qq_login_layout;
            LinearLayout qqLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (qqLoginLayout == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            VocTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_countdown;
            VocTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.tv_phonenum;
            NoCopyCutShareEditText tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNum == null) {
                break missingId;
            }

            id = R.id.tv_ver_code;
            NoCopyCutShareEditText tvVerCode = ViewBindings.findChildViewById(rootView, id);
            if (tvVerCode == null) {
                break missingId;
            }

            id = R.id.user_agreement_im;
            ImageView userAgreementIm = ViewBindings.findChildViewById(rootView, id);
            if (userAgreementIm == null) {
                break missingId;
            }

            id = R.id.user_agreement_layout;
            LinearLayout userAgreementLayout = ViewBindings.findChildViewById(rootView, id);
            if (userAgreementLayout == null) {
                break missingId;
            }

            // No lookup depends on an earlier one; reordering them only changes which missing id
            // gets reported first.
            id = R.id.wb_login_layout;
            LinearLayout wbLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (wbLoginLayout == null) {
                break missingId;
            }

            id = R.id.wx_login_layout;
            LinearLayout wxLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (wxLoginLayout == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as parentLayout.
            return new ActivityMessageBinding((LinearLayout) rootView, authButton, verCodeDelete,
                    loginMessageHint, loginOtherMethods, parentLayout, passwordLoginLayout,
                    phoneNumDelete, qqLoginLayout, tvAgreement, tvCountdown, tvPhoneNum, tvVerCode,
                    userAgreementIm, userAgreementLayout, wbLoginLayout, wxLoginLayout);
        }
        // Resolves the failed id to its resource name for the message; the order of lookups above
        // decides which id is named when several are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

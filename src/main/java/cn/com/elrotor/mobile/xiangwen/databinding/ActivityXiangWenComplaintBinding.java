/*
 * Holds direct references to the complaint form's views, each found once by id under the inflated
 * root: text inputs, the realm and location selector rows, consent boxes, picture and video lists,
 * the banner and the submit button. It implements ViewBinding only, so unlike the data-binding
 * classes there are no variables, dirty flags or rebinds. inflate builds the view tree and hands
 * its root to bind, which wraps it; getRoot returns that same root, and every field is final and
 * set in the constructor.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Binding for activity_xiang_wen_complaint: the complaint form's fields, its two pickers, the
 * picture and video lists, the consent boxes and the submit button.
 */
public final class ActivityXiangWenComplaintBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final LinearLayout btnSelectRealm;
    @NonNull
    public final LinearLayout btnSelectLocation;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final CheckBox cbAgreement;
    @NonNull
    public final CheckBox cbAllowContact;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final EditText etUnit;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final RecyclerView rvPictures;
    @NonNull
    public final RecyclerView rvVideo;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvRealm;

    /**
     * Private, so instances come only from bind; each lookup searches rootView's tree by id, so
     * rootView should come from activity_xiang_wen_complaint.
     */
    private ActivityXiangWenComplaintBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.btnSelectRealm = rootView.findViewById(R.id.btnSelectRealm);
        this.btnSelectLocation = rootView.findViewById(R.id.btnSelectLocation);
        this.btnSubmit = rootView.findViewById(R.id.btnSubmit);
        this.cbAgreement = rootView.findViewById(R.id.cbAgreement);
        this.cbAllowContact = rootView.findViewById(R.id.cbAllowContact);
        this.etContent = rootView.findViewById(R.id.etContent);
        this.etMobile = rootView.findViewById(R.id.etMobile);
        this.etName = rootView.findViewById(R.id.etName);
        this.etTitle = rootView.findViewById(R.id.etTitle);
        this.etUnit = rootView.findViewById(R.id.etUnit);
        this.ivBanner = rootView.findViewById(R.id.ivBanner);
        this.rvPictures = rootView.findViewById(R.id.rvPictures);
        this.rvVideo = rootView.findViewById(R.id.rvVideo);
        this.tvAgreement = rootView.findViewById(R.id.tvAgreement);
        this.tvArea = rootView.findViewById(R.id.tvArea);
        this.tvRealm = rootView.findViewById(R.id.tvRealm);
    }

    @Override
    @NonNull
    public View getRoot() {
        // The same view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static ActivityXiangWenComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root element's layout params are not resolved against one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityXiangWenComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so layout params for the root are generated from it; attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.activity_xiang_wen_complaint, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityXiangWenComplaintBinding bind(@NonNull View root) {
        // bind does no inflating; it only wraps root and looks up its views.
        return new ActivityXiangWenComplaintBinding(root);
    }
}

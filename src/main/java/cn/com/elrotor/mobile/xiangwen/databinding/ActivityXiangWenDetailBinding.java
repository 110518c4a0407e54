/*
 * Holds direct references to the views of activity_xiang_wen_detail without using the data binding
 * runtime. inflate inflates the layout, attaches it to the parent if asked, and passes the root to
 * bind. bind looks up each view by id and calls the private constructor. getRoot returns the root
 * LinearLayout.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Binding for activity_xiang_wen_detail: the title bar (back, title, follow, complaint), the web
 * content and the comment bar below it.
 */
public final class ActivityXiangWenDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView btnFollow;
    @NonNull
    public final TextView btnComplaint;
    @NonNull
    public final ComposeView composeView;

    /**
     * Stores the root and each view exactly as given; no lookups happen here, so bind does all the
     * finding.
     */
    private ActivityXiangWenDetailBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleBar,
            @NonNull ImageView btnBack, @NonNull TextView tvTitle, @NonNull ImageView btnFollow,
            @NonNull TextView btnComplaint, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.btnFollow = btnFollow;
        this.btnComplaint = btnComplaint;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityXiangWenDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityXiangWenDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachment off even when attachToParent is true, so the parent still
        // supplies layout parameters; the view is then added by hand on the next lines. This means
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_xiang_wen_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityXiangWenDetailBinding bind(@NonNull View root) {
        // The root must be a LinearLayout, since it is cast without a check. Every other view is
        // found by id anywhere under root.
        return new ActivityXiangWenDetailBinding((LinearLayout) root, root.findViewById(R.id.titleBar),
                root.findViewById(R.id.btnBack), root.findViewById(R.id.tvTitle), root.findViewById(R.id.btnFollow),
                root.findViewById(R.id.btnComplaint), root.findViewById(R.id.composeView));
    }
}

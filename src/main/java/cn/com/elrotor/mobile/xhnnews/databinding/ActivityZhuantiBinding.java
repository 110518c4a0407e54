/*
 * Gives typed access to the topic page's root and seven views, either by inflating the layout or
 * by binding an already-inflated root. Unlike the data-binding classes here, it keeps no dirty
 * flags and does no rebinding; all work is a one-time set of lookups in bind. Both inflate methods
 * end in bind. bind checks the views in a fixed order and fails on the first one it cannot find.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.elrotor.mobile.xhnnews.R;
import com.angcyo.tablayout.DslTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_zhuanti: the root and the views the code looks up by id.
 */
public final class ActivityZhuantiBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnShare;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final ImageView btnBackTop;

    private ActivityZhuantiBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView btnBack, @NonNull ImageView btnShare, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull DslTabLayout tabLayout, @NonNull ImageView btnBackTop) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.btnBack = btnBack;
        this.btnShare = btnShare;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.btnBackTop = btnBackTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZhuantiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZhuantiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the parent only supplies the root's layout params;
        // attaching is done by hand below. parent must therefore be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_zhuanti, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityZhuantiBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names the missing view.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path below; reaching
        // the return means all seven views were found.
        missingId: {
            id = R.id.topBar;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when rootView is not a ViewGroup.
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnShare;
            ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.btnBackTop;
            ImageView btnBackTop = ViewBindings.findChildViewById(rootView, id);
            if (btnBackTop == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here.
            return new ActivityZhuantiBinding((LinearLayout) rootView, topBar, btnBack, btnShare, refreshLayout, recyclerView, tabLayout, btnBackTop);
        }
        // getResourceName gives the full resource name. For example, if topBar and btnBack are
        // found but btnShare is not, id is still R.id.btnShare and the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

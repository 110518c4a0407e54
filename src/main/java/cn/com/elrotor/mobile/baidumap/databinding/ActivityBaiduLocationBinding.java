/*
 * inflate always inflates activity_baidu_location unattached, adds it to the parent only when
 * asked, and then passes the root to bind. bind looks up the eleven child views by id in a fixed
 * order. It builds the binding only when every view is found; otherwise it throws, naming the
 * first id it could not find. Every field is final and is set once from views bind has already
 * checked, so a binding never holds a null view.
 */
package cn.com.elrotor.mobile.baidumap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.elrotor.mobile.baidumap.R;
import com.baidu.mapapi.map.MapView;

/**
 * Binding for activity_baidu_location: the root and the views the code looks up by id.
 */
public final class ActivityBaiduLocationBinding implements ViewBinding {
    /**
     * bind casts the view it is given to LinearLayout, so the layout's root must be a LinearLayout
     * or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final ImageView commonLeft;

    @NonNull
    public final TextView commonRight;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final FrameLayout myLocationFl;

    @NonNull
    public final ViewFlipper viewFlipper;

    @NonNull
    public final TextView searchBtn;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final RecyclerView locationRecyclerView;

    @NonNull
    public final RecyclerView searchRecyclerView;

    /**
     * The constructor is private, so instances come only from bind, which has already null-checked
     * every argument.
     */
    private ActivityBaiduLocationBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView commonLeft, @NonNull TextView commonRight, @NonNull MapView mapView, @NonNull FrameLayout myLocationFl, @NonNull ViewFlipper viewFlipper, @NonNull TextView searchBtn, @NonNull TextView cancelBtn, @NonNull EditText searchEdit, @NonNull RecyclerView locationRecyclerView, @NonNull RecyclerView searchRecyclerView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.commonLeft = commonLeft;
        this.commonRight = commonRight;
        this.mapView = mapView;
        this.myLocationFl = myLocationFl;
        this.viewFlipper = viewFlipper;
        this.searchBtn = searchBtn;
        this.cancelBtn = cancelBtn;
        this.searchEdit = searchEdit;
        this.locationRecyclerView = locationRecyclerView;
        this.searchRecyclerView = searchRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaiduLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_width and layout_height get no LayoutParams. The
        // container the caller later adds the root to supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaiduLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root itself rather
        // than the parent. The parent is still used to build the root's LayoutParams, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_baidu_location, parent, false);
        // Passing true here with a null parent fails on this call, so attaching needs a real
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaiduLocationBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a lookup breaks out, the message below
        // names exactly that view.
        int id;
        // Each break missingId skips the return at the end of this block and lands on the throw
        // below it.
        missingId: {
            id = R.id.top_bar;
            // Searches the views below rootView, so each of these ids must be on a descendant of
            // the root.
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.common_left;
            ImageView commonLeft = ViewBindings.findChildViewById(rootView, id);
            if (commonLeft == null) {
                break missingId;
            }

            id = R.id.common_right;
            TextView commonRight = ViewBindings.findChildViewById(rootView, id);
            if (commonRight == null) {
                break missingId;
            }

            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.my_location_fl;
            FrameLayout myLocationFl = ViewBindings.findChildViewById(rootView, id);
            if (myLocationFl == null) {
                break missingId;
            }

            id = R.id.view_flipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }

            id = R.id.search_btn;
            TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchBtn == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.search_edit;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.location_recycler_view;
            RecyclerView locationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (locationRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_recycler_view;
            RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (searchRecyclerView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have returned a view.
            return new ActivityBaiduLocationBinding((LinearLayout) rootView, topBar, commonLeft, commonRight, mapView, myLocationFl, viewFlipper, searchBtn, cancelBtn, searchEdit, locationRecyclerView, searchRecyclerView);
        }
        // getResourceName gives the full resource name, for example ending in ":id/search_edit",
        // which tells which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

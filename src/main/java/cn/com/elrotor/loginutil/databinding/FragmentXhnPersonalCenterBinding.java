/*
 * Declares the data-binding holder for the fragment_xhn_personal_center layout: its final fields
 * keep references to the layout's views. The static inflate and bind methods delegate to
 * ViewDataBinding, which builds the concrete subclass registered for that layout id. Each
 * non-deprecated overload fills in DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated counterpart, which does the real work. The class is abstract, so every instance comes
 * through a subclass calling the constructor.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;

/**
 * Extends ViewDataBinding, so besides these view fields an instance carries the base class's
 * binding machinery, such as executePendingBindings and getRoot.
 */
public abstract class FragmentXhnPersonalCenterBinding extends ViewDataBinding {
    /**
     * Fields are numbered per view type in declaration order, so a name gives the widget class and
     * its place among fields of that class, not its role in the layout.
     */
    @NonNull
    public final RelativeLayout relativeLayout1;

    /**
     * Seventeen VocTextView fields run from textView1 to textView17; their numbers follow
     * declaration order, not any grouping visible here.
     */
    @NonNull
    public final VocTextView textView1;

    @NonNull
    public final VocTextView textView2;

    @NonNull
    public final LinearLayout linearLayout1;

    /**
     * One of seventeen ImageView fields, imageView1 through imageView17, all assigned positionally
     * by the constructor.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final ScrollDisabledRecyclerView recyclerView1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final RelativeLayout relativeLayout3;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final VocTextView textView3;

    @NonNull
    public final VocTextView textView4;

    @NonNull
    public final VocTextView textView5;

    @NonNull
    public final VocTextView textView6;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout linearLayout7;

    @NonNull
    public final LinearLayout linearLayout8;

    @NonNull
    public final VocTextView textView7;

    @NonNull
    public final RelativeLayout relativeLayout4;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageView14;

    @NonNull
    public final ImageView imageView15;

    @NonNull
    public final ImageView imageView16;

    @NonNull
    public final ImageView imageView17;

    @NonNull
    public final ScrollDisabledRecyclerView recyclerView2;

    @NonNull
    public final LinearLayout linearLayout9;

    /**
     * viewFlipper1 and viewFlipper2 are the only ViewFlipper fields; which flipper is which
     * follows constructor argument order alone.
     */
    @NonNull
    public final ViewFlipper viewFlipper1;

    @NonNull
    public final RelativeLayout relativeLayout5;

    @NonNull
    public final VocTextView textView8;

    @NonNull
    public final VocTextView textView9;

    @NonNull
    public final VocTextView textView10;

    @NonNull
    public final VocTextView textView11;

    @NonNull
    public final VocTextView textView12;

    @NonNull
    public final VocTextView textView13;

    @NonNull
    public final VocTextView textView14;

    @NonNull
    public final VocTextView textView15;

    @NonNull
    public final VocTextView textView16;

    @NonNull
    public final VocTextView textView17;

    @NonNull
    public final RelativeLayout relativeLayout6;

    @NonNull
    public final RelativeLayout relativeLayout7;

    @NonNull
    public final ViewFlipper viewFlipper2;

    /**
     * Typed only as View, so callers must cast it themselves to use anything beyond the View API.
     */
    @NonNull
    public final View plainView;

    /**
     * _bindingComponent and _root go straight to the base class, and _localFieldCount tells it how
     * many observable local fields to track. The remaining arguments are assigned to the fields in
     * the order they are declared; since many share a type, swapping two ImageView or VocTextView
     * arguments still compiles but puts views into the wrong fields.
     */
    public FragmentXhnPersonalCenterBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount, RelativeLayout relativeLayout1, VocTextView textView1,
                                            VocTextView textView2, LinearLayout linearLayout1, ImageView imageView1,
                                            RelativeLayout relativeLayout2, ScrollDisabledRecyclerView recyclerView1,
                                            LinearLayout linearLayout2, RelativeLayout relativeLayout3, ImageView imageView2,
                                            ImageView imageView3, ImageView imageView4, ImageView imageView5,
                                            ImageView imageView6, ImageView imageView7, ImageView imageView8,
                                            ImageView imageView9, ImageView imageView10, ImageView imageView11,
                                            ImageView imageView12, LinearLayout linearLayout3, VocTextView textView3,
                                            VocTextView textView4, VocTextView textView5, VocTextView textView6,
                                            LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6,
                                            LinearLayout linearLayout7, LinearLayout linearLayout8, VocTextView textView7,
                                            RelativeLayout relativeLayout4, ImageView imageView13, ImageView imageView14,
                                            ImageView imageView15, ImageView imageView16, ImageView imageView17,
                                            ScrollDisabledRecyclerView recyclerView2, LinearLayout linearLayout9,
                                            ViewFlipper viewFlipper1, RelativeLayout relativeLayout5, VocTextView textView8,
                                            VocTextView textView9, VocTextView textView10, VocTextView textView11,
                                            VocTextView textView12, VocTextView textView13, VocTextView textView14,
                                            VocTextView textView15, VocTextView textView16, VocTextView textView17,
                                            RelativeLayout relativeLayout6, RelativeLayout relativeLayout7,
                                            ViewFlipper viewFlipper2, View plainView) {
        // Must run first, as Java requires; the base class keeps the root and component it
        // receives here.
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout1 = relativeLayout1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.linearLayout1 = linearLayout1;
        this.imageView1 = imageView1;
        this.relativeLayout2 = relativeLayout2;
        this.recyclerView1 = recyclerView1;
        this.linearLayout2 = linearLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.linearLayout3 = linearLayout3;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.textView7 = textView7;
        this.relativeLayout4 = relativeLayout4;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.imageView15 = imageView15;
        this.imageView16 = imageView16;
        this.imageView17 = imageView17;
        this.recyclerView2 = recyclerView2;
        this.linearLayout9 = linearLayout9;
        this.viewFlipper1 = viewFlipper1;
        this.relativeLayout5 = relativeLayout5;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.relativeLayout6 = relativeLayout6;
        this.relativeLayout7 = relativeLayout7;
        this.viewFlipper2 = viewFlipper2;
        this.plainView = plainView;
    }

    /**
     * Passing a parent with attachToRoot false lets the parent supply layout params while leaving
     * attachment to the caller; with true, the view is added to root.
     */
    @NonNull
    public static FragmentXhnPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default component on each call and hands it to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated in favour of the overload above, which supplies the default component itself;
     * this one still performs the inflation.
     */
    @Deprecated
    @NonNull
    public static FragmentXhnPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates by layout id and returns the binding created for it; its
        // generic return type is what lets the result be returned here without a cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_xhn_personal_center, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentXhnPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentXhnPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same internal call as the four-argument inflate, with a null root and attachToRoot
        // false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_xhn_personal_center, null, false, component);
    }

    /**
     * Binds an already inflated view instead of inflating one, using the default component.
     */
    public static FragmentXhnPersonalCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentXhnPersonalCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is declared to return ViewDataBinding, hence the cast; passing this
        // layout's id asks for the binding made for fragment_xhn_personal_center.
        return (FragmentXhnPersonalCenterBinding)bind(component, view, R.layout.fragment_xhn_personal_center);
    }
}

/*
 * Abstract data-binding type for the activity_main layout. It holds final, typed references to the
 * layout's tab host, tab widget, tab content frame, drawer layout, guide flipper and go-to-top
 * views. The static factories either inflate the layout or attach to a view that already exists.
 * The short overloads pass the default binding component on to the deprecated overloads. Those
 * call ViewDataBinding with R.layout.activity_main, and the registered mapper builds the concrete
 * subclass. That subclass fills the fields through the protected constructor.
 */
package com.evnedor.wxhn.activity.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.wxhn.widget.FragmentTabHost;

import com.evnedor.wxhn.activity.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout gotTopLlMain;

    @NonNull
    public final LinearLayout gotopLl;

    @NonNull
    public final View gotopLlFill;

    @NonNull
    public final ViewFlipper guideVf;

    @NonNull
    public final RelativeLayout mainDrawerLayout;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FontTextView tabTv;

    @NonNull
    public final FrameLayout tabContent;

    @NonNull
    public final FragmentTabHost tabHost;

    @NonNull
    public final TabWidget tabs;

    /**
     * The subclass finds each view and passes it in, and every field is assigned exactly once
     * here. _localFieldCount tells the base class how many observable fields it must track.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout gotTopLlMain
            , LinearLayout gotopLl
            , View gotopLlFill
            , ViewFlipper guideVf
            , RelativeLayout mainDrawerLayout
            , FrameLayout rootLayout
            , FontTextView tabTv
            , FrameLayout tabContent
            , FragmentTabHost tabHost
            , TabWidget tabs
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gotTopLlMain = gotTopLlMain;
        this.gotopLl = gotopLl;
        this.gotopLlFill = gotopLlFill;
        this.guideVf = guideVf;
        this.mainDrawerLayout = mainDrawerLayout;
        this.rootLayout = rootLayout;
        this.tabTv = tabTv;
        this.tabContent = tabContent;
        this.tabHost = tabHost;
        this.tabs = tabs;
    }

    /**
     * Inflates activity_main under root. When attachToRoot is true and root is non-null, the new
     * hierarchy is added to root. Otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
     * container itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated from activity_main, such as an activity's content
     * view, instead of inflating a new one.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because the mapper answers R.layout.activity_main with an
        // ActivityMainBinding. A different layout id here would fail at the cast.
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind asks the mapper for this layout's binding. Which concrete class
        // comes back depends on the mapper registered for the module.
        return (ActivityMainBinding) ViewDataBinding.bind(component, view, R.layout.activity_main);
    }
}

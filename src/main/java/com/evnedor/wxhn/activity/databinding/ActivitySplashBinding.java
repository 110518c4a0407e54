/*
 * Abstract data-binding type for the activity_splash layout. It exposes the privacy toggle, its
 * value label, the privacy policy link text and the start card as final view fields. The inflate
 * and bind factories use the default component and forward to deprecated overloads. Those
 * overloads resolve R.layout.activity_splash through ViewDataBinding, and the mapper returns the
 * concrete subclass. That subclass supplies the views through the protected constructor.
 */
package com.evnedor.wxhn.activity.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnedor.wxhn.activity.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final TextView checkboxValue;

    @NonNull
    public final ToggleButton privacyCheckBox;

    @NonNull
    public final TextView privacyPolicyPage;

    @NonNull
    public final CardView startRightNow;

    /**
     * Each view argument is stored once. privacyCheckBox is a ToggleButton, not a CheckBox, so
     * callers get toggle on/off behavior.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView checkboxValue
            , ToggleButton privacyCheckBox
            , TextView privacyPolicyPage
            , CardView startRightNow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxValue = checkboxValue;
        this.privacyCheckBox = privacyCheckBox;
        this.privacyPolicyPage = privacyPolicyPage;
        this.startRightNow = startRightNow;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that was already inflated from activity_splash, rather than inflating a new
     * one.
     */
    public static ActivitySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the mapper returning an ActivitySplashBinding for this layout id.
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, component);
    }

    @Deprecated
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns whatever binding the mapper builds for the view and R.layout.activity_splash.
        return (ActivitySplashBinding) ViewDataBinding.bind(component, view, R.layout.activity_splash);
    }
}

/*
 * Binding base for activity_personal_focus_layout, holding its one id'd view, the ViewPager, as a
 * final field. Every static inflate or bind overload ends in ViewDataBinding.inflateInternal or
 * bind with this layout id. The data-binding library then builds the binding for that layout, and
 * the result is cast to this type. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;

/**
 * Data binding for activity_personal_focus_layout: one field per view with an id.
 */
public abstract class ActivityPersonalFocusLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0. The view is given by
   * the subclass after the tree has been mapped.
   */
  protected ActivityPersonalFocusLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPersonalFocusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. Because root is nullable, passing null with attachToRoot
    // true leaves the view unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalFocusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalFocusLayoutBinding>inflateInternal(inflater, R.layout.activity_personal_focus_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalFocusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout's root parameters are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalFocusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalFocusLayoutBinding>inflateInternal(inflater, R.layout.activity_personal_focus_layout, null, false, component);
  }

  public static ActivityPersonalFocusLayoutBinding bind(@NonNull View view) {
    // The view must be the root view inflated from activity_personal_focus_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalFocusLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a ViewDataBinding; the cast narrows it to this layout's type.
    return (ActivityPersonalFocusLayoutBinding)bind(component, view, R.layout.activity_personal_focus_layout);
  }
}

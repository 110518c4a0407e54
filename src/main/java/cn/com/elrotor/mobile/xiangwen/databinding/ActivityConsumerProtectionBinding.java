/*
 * Exposes the views of activity_consumer_protection that carry ids: the back and complaint
 * buttons, the header, a DslTabLayout and a ViewPager. Each static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_consumer_protection, and the result is cast to this type. Callers then reach
 * the views through the public fields. Overloads lacking a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Data binding for activity_consumer_protection: one field per view with an id.
 */
public abstract class ActivityConsumerProtectionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView complaintButton;

  @NonNull
  public final android.widget.RelativeLayout headerLayout;

  @NonNull
  public final com.angcyo.tablayout.DslTabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Called by the subclass with views it has already mapped; they fill the final fields in
   * parameter order, and _localFieldCount goes on to ViewDataBinding.
   */
  protected ActivityConsumerProtectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backButton,
      android.widget.TextView complaintButton,
      android.widget.RelativeLayout headerLayout,
      com.angcyo.tablayout.DslTabLayout tabLayout,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.complaintButton = complaintButton;
    this.headerLayout = headerLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the type argument only sets the
    // return type.
    return ViewDataBinding.<ActivityConsumerProtectionBinding>inflateInternal(inflater, R.layout.activity_consumer_protection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root element gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityConsumerProtectionBinding>inflateInternal(inflater, R.layout.activity_consumer_protection, null, false, component);
  }

  public static ActivityConsumerProtectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConsumerProtectionBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the layout id given, so it is cast here.
    return (ActivityConsumerProtectionBinding)bind(component, view, R.layout.activity_consumer_protection);
  }
}

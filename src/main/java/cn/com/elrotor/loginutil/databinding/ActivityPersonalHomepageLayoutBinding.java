/*
 * Binding base for activity_personal_homepage_layout. It holds the page header's image and text
 * views and its ViewPager as final fields, set once by the constructor from the views the subclass
 * found. Each static inflate or bind overload calls ViewDataBinding.inflateInternal or bind with
 * this layout id, and the binding returned is cast to this type. Overloads without a component use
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
 * Data binding for activity_personal_homepage_layout: one field per view with an id.
 */
public abstract class ActivityPersonalHomepageLayoutBinding extends ViewDataBinding {
  /**
   * A TextView, not a Button.
   */
  @NonNull
  public final android.widget.TextView btnManage;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.TextView tvInfo;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView tvSignature;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The view parameters come in alphabetical field order, not in slot order. The subclass must
   * cast each bindings slot to the matching position; for example, btnManage is slot 2 and ivBack
   * is slot 1.
   */
  protected ActivityPersonalHomepageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnManage,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivHead,
      android.widget.TextView tvInfo,
      android.widget.TextView tvNickname,
      android.widget.TextView tvSignature,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnManage = btnManage;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.tvInfo = tvInfo;
    this.tvNickname = tvNickname;
    this.tvSignature = tvSignature;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPersonalHomepageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. A null root with attachToRoot true leaves the view
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalHomepageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalHomepageLayoutBinding>inflateInternal(inflater, R.layout.activity_personal_homepage_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalHomepageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalHomepageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Deprecated variant that takes an explicit binding component; passes a null root and false.
    return ViewDataBinding.<ActivityPersonalHomepageLayoutBinding>inflateInternal(inflater, R.layout.activity_personal_homepage_layout, null, false, component);
  }

  public static ActivityPersonalHomepageLayoutBinding bind(@NonNull View view) {
    // The view must be the root view inflated from activity_personal_homepage_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalHomepageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's ViewDataBinding to this layout's type.
    return (ActivityPersonalHomepageLayoutBinding)bind(component, view, R.layout.activity_personal_homepage_layout);
  }
}

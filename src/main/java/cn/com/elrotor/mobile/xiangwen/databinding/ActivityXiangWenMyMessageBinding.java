/*
 * Holds typed references to the back icon, refresh layout and list of
 * activity_xiang_wen_my_message, plus its root LinearLayout. Instances are obtained through the
 * static inflate and bind methods, each of which reaches ViewDataBinding with this layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The protected
 * constructor only stores views that a subclass has found.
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
 * Data binding for activity_xiang_wen_my_message: one field per view with an id (the root is rootView).
 */
public abstract class ActivityXiangWenMyMessageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Each argument is stored in the field of the same name with no checks. _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass watches.
   */
  protected ActivityXiangWenMyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.LinearLayout rootView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static ActivityXiangWenMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies the layout parameters, and attachToRoot controls whether the tree
    // is also added to it.
    return ViewDataBinding.<ActivityXiangWenMyMessageBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_my_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityXiangWenMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used here, so the returned root is unattached and has no container layout
    // parameters.
    return ViewDataBinding.<ActivityXiangWenMyMessageBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_my_message, null, false, component);
  }

  public static ActivityXiangWenMyMessageBinding bind(@NonNull View view) {
    // Expects the root of a tree inflated from activity_xiang_wen_my_message.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityXiangWenMyMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding.bind's base-type result to this binding.
    return (ActivityXiangWenMyMessageBinding)bind(component, view, R.layout.activity_xiang_wen_my_message);
  }
}

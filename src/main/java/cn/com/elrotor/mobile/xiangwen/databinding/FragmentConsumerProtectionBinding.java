/*
 * Holds the refresh layout and the list of fragment_consumer_protection. The root has no field of
 * its own, so it is reached through the ViewDataBinding root. Instances come from the static
 * inflate and bind methods, which reach ViewDataBinding with this layout id and use the default
 * component when none is given. The protected constructor stores views that a subclass has found.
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
 * Data binding for fragment_consumer_protection: one field per view with an id.
 */
public abstract class FragmentConsumerProtectionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Stores the two views as given and passes _localFieldCount to ViewDataBinding unchanged.
   */
  protected FragmentConsumerProtectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FragmentConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the tree is
    // added to it, as for a fragment view created under a container.
    return ViewDataBinding.<FragmentConsumerProtectionBinding>inflateInternal(inflater, R.layout.fragment_consumer_protection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConsumerProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentConsumerProtectionBinding>inflateInternal(inflater, R.layout.fragment_consumer_protection, null, false, component);
  }

  public static FragmentConsumerProtectionBinding bind(@NonNull View view) {
    // Expects a tree inflated from fragment_consumer_protection.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConsumerProtectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows ViewDataBinding.bind's base-type result to this class.
    return (FragmentConsumerProtectionBinding)bind(component, view, R.layout.fragment_consumer_protection);
  }
}

/*
 * Exposes the views of activity_my_complaint that carry ids: the back button, the list, its
 * refresh layout and the top bar. All static factories end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_my_complaint, cast to this type. Callers then use
 * the public view fields. Overloads without a component argument pass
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
 * Data binding for activity_my_complaint: one field per view with an id.
 */
public abstract class ActivityMyComplaintBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.RelativeLayout topBar;

  /**
   * Filled by the subclass with views already mapped; they are stored in parameter order, which
   * follows the field names rather than the layout order.
   */
  protected ActivityMyComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backButton,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityMyComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true the new root is added to root, which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the type argument only decides
    // the return type.
    return ViewDataBinding.<ActivityMyComplaintBinding>inflateInternal(inflater, R.layout.activity_my_complaint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so no parent supplies layout params for the root
    // element.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyComplaintBinding>inflateInternal(inflater, R.layout.activity_my_complaint, null, false, component);
  }

  public static ActivityMyComplaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyComplaintBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind yields a ViewDataBinding for this layout id, hence the cast.
    return (ActivityMyComplaintBinding)bind(component, view, R.layout.activity_my_complaint);
  }
}

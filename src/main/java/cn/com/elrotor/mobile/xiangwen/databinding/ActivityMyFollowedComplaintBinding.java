/*
 * Exposes the views of activity_my_followed_complaint that carry ids: a back image, the list, its
 * refresh layout and the title bar. Each static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_my_followed_complaint, and the result is cast to
 * this type. Callers then read the public view fields. Overloads without a component argument pass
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
 * Data binding for activity_my_followed_complaint: one field per view with an id.
 */
public abstract class ActivityMyFollowedComplaintBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final android.widget.RelativeLayout titleBar;

  /**
   * The subclass passes views it has already mapped; they land in the final fields in parameter
   * order, and _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected ActivityMyFollowedComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout,
      android.widget.RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMyFollowedComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFollowedComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the type argument only fixes
    // the return type.
    return ViewDataBinding.<ActivityMyFollowedComplaintBinding>inflateInternal(inflater, R.layout.activity_my_followed_complaint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyFollowedComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root element's layout params come from no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyFollowedComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFollowedComplaintBinding>inflateInternal(inflater, R.layout.activity_my_followed_complaint, null, false, component);
  }

  public static ActivityMyFollowedComplaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyFollowedComplaintBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for this layout id, so the result is cast.
    return (ActivityMyFollowedComplaintBinding)bind(component, view, R.layout.activity_my_followed_complaint);
  }
}

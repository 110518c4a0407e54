/*
 * Exposes the views of activity_xiang_wen_city_complaint that carry ids: back and next buttons,
 * the list and its refresh layout. All static factories end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_xiang_wen_city_complaint, cast to this type. Callers
 * then use the public view fields. Overloads that take no component pass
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
 * Data binding for activity_xiang_wen_city_complaint: one field per view with an id.
 */
public abstract class ActivityXiangWenCityComplaintBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView btnNext;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Called by the subclass with views it has already mapped; they are stored in parameter order,
   * and _localFieldCount goes on to ViewDataBinding.
   */
  protected ActivityXiangWenCityComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnBack,
      android.widget.TextView btnNext,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static ActivityXiangWenCityComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new root is added to root, which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenCityComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the type argument only sets the
    // return type.
    return ViewDataBinding.<ActivityXiangWenCityComplaintBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_city_complaint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityXiangWenCityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no parent provides layout params for the
    // root element.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenCityComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityXiangWenCityComplaintBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_city_complaint, null, false, component);
  }

  public static ActivityXiangWenCityComplaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityXiangWenCityComplaintBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind returns a ViewDataBinding for this layout id, hence the cast.
    return (ActivityXiangWenCityComplaintBinding)bind(component, view, R.layout.activity_xiang_wen_city_complaint);
  }
}

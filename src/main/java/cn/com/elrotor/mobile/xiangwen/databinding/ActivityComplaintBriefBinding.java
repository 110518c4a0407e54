/*
 * Exposes the views of activity_complaint_brief that carry ids: the back and complaint buttons,
 * the header, the refresh layout and the list. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_complaint_brief,
 * and the result is cast to this type. Callers then work through the public view fields. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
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
 * Data binding for activity_complaint_brief: one field per view with an id.
 */
public abstract class ActivityComplaintBriefBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView complaintButton;

  @NonNull
  public final android.widget.RelativeLayout headerLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Used by the subclass, which looks the views up first; the five views fill the final fields in
   * parameter order and _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityComplaintBriefBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backButton,
      android.widget.TextView complaintButton,
      android.widget.RelativeLayout headerLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.complaintButton = complaintButton;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static ActivityComplaintBriefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the new root is added to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComplaintBriefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the return type; inflateInternal inflates the layout and yields
    // its binding.
    return ViewDataBinding.<ActivityComplaintBriefBinding>inflateInternal(inflater, R.layout.activity_complaint_brief, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComplaintBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root element's layout params are not
    // taken from any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComplaintBriefBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityComplaintBriefBinding>inflateInternal(inflater, R.layout.activity_complaint_brief, null, false, component);
  }

  public static ActivityComplaintBriefBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityComplaintBriefBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind returns a plain ViewDataBinding for the given layout id, hence the cast.
    return (ActivityComplaintBriefBinding)bind(component, view, R.layout.activity_complaint_brief);
  }
}

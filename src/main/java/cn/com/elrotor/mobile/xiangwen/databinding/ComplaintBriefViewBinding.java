/*
 * Holds the title view of complaint_brief_view and the view model it shows. The subclass
 * implements setViewModel to store the model into mViewModel and schedule a rebind, and
 * getViewModel reads that field back. Instances come from the static inflate and bind methods,
 * which reach ViewDataBinding with this layout id and use the default component when none is
 * given.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Data binding for complaint_brief_view: the title view and the viewModel it shows.
 */
public abstract class ComplaintBriefViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleView;

  /**
   * Written only by the subclass's setViewModel and read by getViewModel; it may be null.
   */
  @Bindable
  protected cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview.ComplaintBriefRecyclerViewItemViewModel mViewModel;

  /**
   * Stores the title view found by the subclass and passes _localFieldCount to ViewDataBinding.
   */
  protected ComplaintBriefViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  /**
   * Implementations must store the model and request a rebind for the text to change.
   */
  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview.ComplaintBriefRecyclerViewItemViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview.ComplaintBriefRecyclerViewItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComplaintBriefViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComplaintBriefViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies the layout parameters, and attachToRoot decides whether the tree is
    // added to it.
    return ViewDataBinding.<ComplaintBriefViewBinding>inflateInternal(inflater, R.layout.complaint_brief_view, root, attachToRoot, component);
  }

  @NonNull
  public static ComplaintBriefViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComplaintBriefViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ComplaintBriefViewBinding>inflateInternal(inflater, R.layout.complaint_brief_view, null, false, component);
  }

  public static ComplaintBriefViewBinding bind(@NonNull View view) {
    // The view must come from complaint_brief_view, since the layout id below selects this
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComplaintBriefViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-type result to this class.
    return (ComplaintBriefViewBinding)bind(component, view, R.layout.complaint_brief_view);
  }
}

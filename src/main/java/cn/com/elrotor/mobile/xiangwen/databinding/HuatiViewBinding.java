/*
 * Gives typed access to the three id-bearing views of the huati_view layout and holds the
 * HuatiViewModel they show. Instances come from the inflate methods, which inflate that layout, or
 * from bind, which wraps a view already inflated from it; both paths hand off to the data binding
 * library, which builds the concrete subclass. The view fields are set once in the constructor,
 * while the view model changes only through setViewModel, which the subclass implements along with
 * the text writes.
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
 * Data binding for huati_view: one field per view with an id, and the viewModel it shows.
 */
public abstract class HuatiViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView commentIcon;

  @NonNull
  public final android.widget.TextView discussionView;

  @NonNull
  public final android.widget.TextView titleView;

  @Bindable
  protected cn.com.elrotor.mobile.xiangwen.common.huatiview.HuatiViewModel mViewModel;

  protected HuatiViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView commentIcon,
      android.widget.TextView discussionView,
      android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentIcon = commentIcon;
    this.discussionView = discussionView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.common.huatiview.HuatiViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xiangwen.common.huatiview.HuatiViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passing a parent lets the inflater resolve the root's layout parameters against it even when
   * attachToRoot is false; the default component is whatever DataBindingUtil.setDefaultComponent
   * last stored, possibly null.
   */
  @NonNull
  public static HuatiViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HuatiViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HuatiViewBinding>inflateInternal(inflater, R.layout.huati_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not resolved
   * against a container and the caller adds the root view itself.
   */
  @NonNull
  public static HuatiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HuatiViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HuatiViewBinding>inflateInternal(inflater, R.layout.huati_view, null, false, component);
  }

  /**
   * Meant for a view already inflated from huati_view, passed as that layout's root.
   */
  public static HuatiViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HuatiViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (HuatiViewBinding)bind(component, view, R.layout.huati_view);
  }
}

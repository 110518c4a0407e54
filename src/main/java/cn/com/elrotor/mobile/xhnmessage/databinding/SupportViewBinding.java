package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmessage.R;

/**
 * Data binding for support_view: one field per view with an id, and the viewModel it shows.
 */
public abstract class SupportViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView titleText;

  @Bindable
  protected cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview.SupportViewModel mViewModel;

  protected SupportViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView timeText,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview.SupportViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview.SupportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SupportViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SupportViewBinding>inflateInternal(inflater, R.layout.support_view, root, attachToRoot, component);
  }

  @NonNull
  public static SupportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SupportViewBinding>inflateInternal(inflater, R.layout.support_view, null, false, component);
  }

  public static SupportViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SupportViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SupportViewBinding)bind(component, view, R.layout.support_view);
  }
}

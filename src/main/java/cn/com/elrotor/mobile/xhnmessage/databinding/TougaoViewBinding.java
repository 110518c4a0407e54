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
 * Data binding for tougao_view: one field per view with an id, and the viewModel it shows.
 */
public abstract class TougaoViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView titleText;

  @Bindable
  protected cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel mViewModel;

  protected TougaoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contentText,
      android.widget.TextView timeText,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TougaoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TougaoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TougaoViewBinding>inflateInternal(inflater, R.layout.tougao_view, root, attachToRoot, component);
  }

  @NonNull
  public static TougaoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TougaoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TougaoViewBinding>inflateInternal(inflater, R.layout.tougao_view, null, false, component);
  }

  public static TougaoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TougaoViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TougaoViewBinding)bind(component, view, R.layout.tougao_view);
  }
}

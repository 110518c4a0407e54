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
 * Data binding for sys_message_view: one field per view with an id, and the viewModel it shows.
 */
public abstract class SysMessageViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.ImageView picIcon;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView titleText;

  @Bindable
  protected cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel mViewModel;

  protected SysMessageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contentText,
      android.widget.ImageView picIcon,
      android.widget.TextView timeText,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.picIcon = picIcon;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SysMessageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SysMessageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SysMessageViewBinding>inflateInternal(inflater, R.layout.sys_message_view, root, attachToRoot, component);
  }

  @NonNull
  public static SysMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SysMessageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SysMessageViewBinding>inflateInternal(inflater, R.layout.sys_message_view, null, false, component);
  }

  public static SysMessageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SysMessageViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SysMessageViewBinding)bind(component, view, R.layout.sys_message_view);
  }
}

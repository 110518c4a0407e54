/*
 * Gives typed access to three text views of usergrow_today_sign_success: the message text and two
 * buttons. Each factory without a component argument fetches the default component and delegates
 * to the deprecated overload that takes one. That overload calls the data binding runtime to
 * inflate or bind the layout.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/** Typed view references for R.layout.usergrow_today_sign_success, the login-points prompt. */
public abstract class UsergrowTodaySignSuccessBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnLogin;

  /**
   * Receives the three views from the subclass in the order message, close, login.
   */
  public UsergrowTodaySignSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, TextView btnClose, TextView btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static UsergrowTodaySignSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // No overload inflates without a parent; pass a null root with attachToRoot false to get a
    // detached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsergrowTodaySignSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.usergrow_today_sign_success, root, attachToRoot, component);
  }

  public static UsergrowTodaySignSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsergrowTodaySignSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from usergrow_today_sign_success.
    return (UsergrowTodaySignSuccessBinding) bind(component, view, R.layout.usergrow_today_sign_success);
  }
}

/*
 * Exposes the marquee view of the item_gcdt layout and offers static factories that inflate or
 * bind that layout. Each two-argument-or-more overload without a component forwards to the
 * deprecated overload with the default component. Only those deprecated overloads reach
 * ViewDataBinding.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.base.widget.marqueeview.MarqueeView;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binding for the gcdt row: the marquee its view fills.
 */
public abstract class ItemGcdtBinding extends ViewDataBinding {
  @NonNull
  public final MarqueeView marqueeView;

  /**
   * Stores the MarqueeView handed over by the subclass after the base constructor has run.
   */
  protected ItemGcdtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MarqueeView marqueeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marqueeView = marqueeView;
  }

  @NonNull
  public static ItemGcdtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGcdtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the single place where this overload family calls inflateInternal with
    // R.layout.item_gcdt.
    return (ItemGcdtBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_gcdt, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGcdtBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards without a parent, so the result is detached until the caller adds its root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGcdtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is built without layout parameters from a
    // parent.
    return (ItemGcdtBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_gcdt, null, false, component);
  }

  public static ItemGcdtBinding bind(@NonNull View view) {
    // Forwards with the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGcdtBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from item_gcdt.
    return (ItemGcdtBinding)bind(component, view, R.layout.item_gcdt);
  }
}

/*
 * Gives typed access to the wz_appentrance_item layout: an icon view, a title view, and the
 * ZWAppentranceItemViewModel whose values the subclass copies into them. Callers inflate the
 * layout with a static inflate method, or wrap an inflated view with bind, then hand over the
 * model through setViewModel. The overloads without a component argument pass DataBindingUtil's
 * default component; the deprecated ones accept another.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZWAppentranceItemViewModel;

/**
 * Binding for one service entrance: its icon and title are filled from the ZWAppentranceItemViewModel variable.
 */
public abstract class WzAppentranceItemBinding extends ViewDataBinding {
  /**
   * Null until set; each binding pass reads it afresh.
   */
  @Bindable
  protected ZWAppentranceItemViewModel mViewModel;

  /**
   * Gets the model's picture URL through CommonBindingAdapters.setImageUrl on every binding pass.
   */
  @NonNull
  public final ImageView entryIcon;

  /**
   * Gets the model's title text on every binding pass.
   */
  @NonNull
  public final TextView entryTv;

  protected WzAppentranceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView entryIcon, TextView entryTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.entryIcon = entryIcon;
    this.entryTv = entryTv;
  }

  public abstract void setViewModel(@Nullable ZWAppentranceItemViewModel viewModel);

  @Nullable
  public ZWAppentranceItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters, which suits list adapters
   * that attach the view themselves.
   */
  @NonNull
  public static WzAppentranceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WzAppentranceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WzAppentranceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wz_appentrance_item, root, attachToRoot, component);
  }

  @NonNull
  public static WzAppentranceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WzAppentranceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WzAppentranceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wz_appentrance_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  public static WzAppentranceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WzAppentranceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WzAppentranceItemBinding)bind(component, view, R.layout.wz_appentrance_item);
  }
}

/*
 * Abstract binding type for the recyclerview_item_channel layout. It holds the single bindable
 * ChannelViewModel and offers static inflate and bind factories. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The setter is abstract, so dirty marking
 * and view updates live in RecyclerviewItemChannelBindingImpl.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.views.channelview.ChannelViewModel;

public abstract class RecyclerviewItemChannelBinding extends ViewDataBinding {
  /**
   * Only the subclass setter assigns this in the shown code; writing the field directly skips the
   * dirty flag, so no rebind follows.
   */
  @Bindable
  protected ChannelViewModel channelViewModel;

  protected RecyclerviewItemChannelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setChannelViewModel(@Nullable ChannelViewModel channelViewModel);

  @Nullable
  public ChannelViewModel getChannelViewModel() {
    return channelViewModel;
  }

  @NonNull
  public static RecyclerviewItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null only when
    // attachToRoot is false.
    return (RecyclerviewItemChannelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recyclerview_item_channel, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerviewItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the returned root view to a
    // container itself.
    return (RecyclerviewItemChannelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recyclerview_item_channel, null, false, component);
  }

  public static RecyclerviewItemChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerviewItemChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (RecyclerviewItemChannelBinding)bind(component, view, R.layout.recyclerview_item_channel);
  }
}

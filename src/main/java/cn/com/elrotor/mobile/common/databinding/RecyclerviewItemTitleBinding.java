/*
 * Abstract binding type for the recyclerview_item_title layout. It carries one bindable
 * TitleViewModel, a getter for it, and static inflate and bind factories. Overloads lacking a
 * component supply DataBindingUtil.getDefaultComponent() and call the variant that hands the
 * layout id to ViewDataBinding. The abstract setter is implemented by
 * RecyclerviewItemTitleBindingImpl, which does the dirty tracking and text update.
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
import cn.com.elrotor.mobile.common.views.titleview.TitleViewModel;

public abstract class RecyclerviewItemTitleBinding extends ViewDataBinding {
  /**
   * Written only through the subclass setter in the shown code; setting it directly bypasses the
   * dirty bit and no rebind is requested.
   */
  @Bindable
  protected TitleViewModel titleViewModel;

  protected RecyclerviewItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitleViewModel(@Nullable TitleViewModel titleViewModel);

  @Nullable
  public TitleViewModel getTitleViewModel() {
    return titleViewModel;
  }

  @NonNull
  public static RecyclerviewItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the inflater unchanged; a null root is valid only with
    // attachToRoot false.
    return (RecyclerviewItemTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recyclerview_item_title, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerviewItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller places the root view.
    return (RecyclerviewItemTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recyclerview_item_title, null, false, component);
  }

  public static RecyclerviewItemTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerviewItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout.
    return (RecyclerviewItemTitleBinding)bind(component, view, R.layout.recyclerview_item_title);
  }
}

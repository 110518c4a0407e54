/*
 * Gives typed access to the single id-bearing view of item_xw_city_view, the name text, and holds
 * the CityTypeViewModel behind it. The inflate overloads build the layout and bind wraps one
 * already built; both go through the data binding library, which supplies the concrete subclass
 * that holds setViewModel and the text write.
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
 * Data binding for item_xw_city_view: the city name view and the viewModel it shows.
 */
public abstract class ItemXwCityViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameView;

  @Bindable
  protected cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel mViewModel;

  protected ItemXwCityViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A given parent supplies the root's layout parameters even with attachToRoot false; the
   * component is the library's default, which may be null.
   */
  @NonNull
  public static ItemXwCityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemXwCityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemXwCityViewBinding>inflateInternal(inflater, R.layout.item_xw_city_view, root, attachToRoot, component);
  }

  /**
   * Without a parent, the root's layout attributes are not resolved against any container.
   */
  @NonNull
  public static ItemXwCityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemXwCityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemXwCityViewBinding>inflateInternal(inflater, R.layout.item_xw_city_view, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from item_xw_city_view.
   */
  public static ItemXwCityViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemXwCityViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemXwCityViewBinding)bind(component, view, R.layout.item_xw_city_view);
  }
}

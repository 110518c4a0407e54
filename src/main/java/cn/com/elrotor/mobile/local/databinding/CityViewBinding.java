/*
 * Declares the typed binding for the city_view layout: four non-null view references handed in by
 * a subclass constructor and a bindable CityViewModel slot. Every static inflate and bind method
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.city_view, and the shorter
 * overloads fill in DataBindingUtil's default component. A subclass implements setViewModel to
 * store the model and schedule a rebind, and getViewModel simply returns what was stored.
 */
package cn.com.elrotor.mobile.local.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.local.R;
import cn.com.elrotor.mobile.local.localselection.views.CityViewModel;

public abstract class CityViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView cityName;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView cityImage;

  @NonNull
  public final AppCompatImageView checkIcon;

  @Bindable
  protected CityViewModel viewModel;

  protected CityViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cityName, FrameLayout rootLayout, AppCompatImageView cityImage,
      AppCompatImageView checkIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityName = cityName;
    this.rootLayout = rootLayout;
    this.cityImage = cityImage;
    this.checkIcon = checkIcon;
  }

  /**
   * Implementations must write the viewModel field, because getViewModel only reads it back.
   */
  public abstract void setViewModel(@Nullable CityViewModel viewModel);

  @Nullable
  public CityViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params and the view
    // is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CityViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.city_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.city_view, null, false, component);
  }

  @Deprecated
  public static CityViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from city_view.
    return (CityViewBinding)bind(component, view, R.layout.city_view);
  }
}

/*
 * Declares the typed binding for the news_list_item_city_view layout: the two views it exposes,
 * the view-model property, and static factories that inflate the layout or bind a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with that
 * layout. The overloads without a component fill in DataBindingUtil.getDefaultComponent(). A
 * concrete subclass supplies setViewModel and does the binding.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.city.CityViewModel;

/**
 * Binding for a subscribed city column: its image and title from the CityViewModel variable.
 */
public abstract class NewsListItemCityViewBinding extends ViewDataBinding {
  @Bindable
  protected CityViewModel mViewModel;

  @NonNull
  public final ImageView cityImage;

  @NonNull
  public final TextView cityTitle;

  /**
   * Receives views the subclass has already located. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected NewsListItemCityViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cityImage, TextView cityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityImage = cityImage;
    this.cityTitle = cityTitle;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted, and the next pass
   * then hands null values to both views.
   */
  public abstract void setViewModel(@Nullable CityViewModel viewModel);

  @Nullable
  public CityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemCityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so a DataBindingComponent set app-wide through DataBindingUtil
    // applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemCityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return (NewsListItemCityViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_city_view, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemCityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemCityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the root view to a container
    // itself.
    return (NewsListItemCityViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_city_view, null, false, component);
  }

  public static NewsListItemCityViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemCityViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (NewsListItemCityViewBinding)bind(component, view, R.layout.news_list_item_city_view);
  }
}

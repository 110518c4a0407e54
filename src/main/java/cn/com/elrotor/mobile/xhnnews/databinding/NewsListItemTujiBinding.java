/*
 * Declares the views and the view-model variable that the news_list_item_tuji layout exposes, with
 * static factories that either inflate that layout or attach to an already inflated root view.
 * Every factory goes through ViewDataBinding with the layout id. The concrete binding it returns
 * writes values to the views through setViewModel. The overloads without a component use
 * DataBindingUtil's default component.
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
import cn.com.elrotor.mobile.xhnnews.newslist.views.tuji.TujiViewModel;

/**
 * Binding for an atlas news item: its title and first three images from the TujiViewModel variable.
 */
public abstract class NewsListItemTujiBinding extends ViewDataBinding {
  @Bindable
  protected TujiViewModel mViewModel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the Impl passes 0.
   */
  protected NewsListItemTujiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView image1, ImageView image2, ImageView image3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
  }

  public abstract void setViewModel(@Nullable TujiViewModel viewModel);

  @Nullable
  public TujiViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemTujiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root at once; with false, root only
    // serves as the parent for its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemTujiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (NewsListItemTujiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_tuji, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemTujiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemTujiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a container itself.
    return (NewsListItemTujiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_tuji, null, false, component);
  }

  public static NewsListItemTujiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemTujiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated news_list_item_tuji layout.
    return (NewsListItemTujiBinding)bind(component, view, R.layout.news_list_item_tuji);
  }
}

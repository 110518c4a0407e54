/*
 * Holds the title and picture views of a big-picture news item and one BigPictureViewModel
 * variable, and offers static factories that inflate or bind news_list_item_big_picture. The
 * subclass implements setViewModel and draws the model's title and picture on rebind. Each
 * overload without a component forwards with DataBindingUtil.getDefaultComponent().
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
import cn.com.elrotor.mobile.xhnnews.newslist.views.bigpicture.BigPictureViewModel;

/**
 * Binding for a big-picture news item: title and picture from the BigPictureViewModel variable.
 */
public abstract class NewsListItemBigPictureBinding extends ViewDataBinding {
  /**
   * Written only through setViewModel in the subclass. It is null until then, and the rebind then
   * draws null text and a null image URL.
   */
  @Bindable
  protected BigPictureViewModel mViewModel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView picView;

  /**
   * The title and picture views are stored in that order, after the base constructor has run.
   */
  protected NewsListItemBigPictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView picView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.picView = picView;
  }

  /**
   * The subclass marks the binding dirty, notifies observers of BR.viewModel, and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable BigPictureViewModel viewModel);

  @Nullable
  public BigPictureViewModel getViewModel() {
    // Returns the last stored model, or null.
    return mViewModel;
  }

  @NonNull
  public static NewsListItemBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The only call for this overload family that inflates R.layout.news_list_item_big_picture
    // with a parent.
    return (NewsListItemBigPictureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_big_picture, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree, which the caller must add to a container.
    return (NewsListItemBigPictureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_big_picture, null, false, component);
  }

  public static NewsListItemBigPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemBigPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from news_list_item_big_picture.
    return (NewsListItemBigPictureBinding)bind(component, view, R.layout.news_list_item_big_picture);
  }
}

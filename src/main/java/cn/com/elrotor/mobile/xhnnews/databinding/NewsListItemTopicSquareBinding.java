/*
 * Declares the typed binding for the news_list_item_topic_square layout: a title TextView, a
 * picture ImageView, the HuatiViewModel property, and static factories that inflate the layout or
 * bind an existing view of it. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * that layout. The overloads without a component fill in DataBindingUtil.getDefaultComponent(). A
 * subclass implements setViewModel and fills the two views.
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
import cn.com.elrotor.mobile.xhnnews.newslist.views.huati.HuatiViewModel;

/**
 * Binding for a topic-square news item: title and picture from the HuatiViewModel variable.
 */
public abstract class NewsListItemTopicSquareBinding extends ViewDataBinding {
  @Bindable
  protected HuatiViewModel mViewModel;

  /**
   * Final, so it keeps the same view for the binding's whole life.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Mapped once at construction and never replaced.
   */
  @NonNull
  public final ImageView picView;

  /**
   * Stores the views the subclass located. _localFieldCount is forwarded to ViewDataBinding
   * unchanged.
   */
  protected NewsListItemTopicSquareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView picView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.picView = picView;
  }

  /**
   * Implementations must store the model and request a rebind. The view is not written at call
   * time.
   */
  public abstract void setViewModel(@Nullable HuatiViewModel viewModel);

  @Nullable
  public HuatiViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemTopicSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemTopicSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters to the inflated view.
    return (NewsListItemTopicSquareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_topic_square, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemTopicSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemTopicSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root must be attached by the caller.
    return (NewsListItemTopicSquareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_topic_square, null, false, component);
  }

  public static NewsListItemTopicSquareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemTopicSquareBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view already inflated from this layout to this type.
    return (NewsListItemTopicSquareBinding)bind(component, view, R.layout.news_list_item_topic_square);
  }
}

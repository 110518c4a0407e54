/*
 * Exposes the count text view of news_list_item_bottom and offers static factories to inflate or
 * bind that layout. Each overload without a component forwards with
 * DataBindingUtil.getDefaultComponent(). Only the deprecated overloads call ViewDataBinding with
 * R.layout.news_list_item_bottom.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binding for the bottom line of a list item: the count that the item view updates.
 */
public abstract class NewsListItemBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView countView;

  /**
   * Stores the count view after the base constructor has run. The field is final, so it is fixed
   * for the life of the binding.
   */
  protected NewsListItemBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
  }

  @NonNull
  public static NewsListItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null to take the new tree.
    return (NewsListItemBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached until the caller adds it.
    return (NewsListItemBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_bottom, null, false, component);
  }

  public static NewsListItemBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from news_list_item_bottom.
    return (NewsListItemBottomBinding)bind(component, view, R.layout.news_list_item_bottom);
  }
}

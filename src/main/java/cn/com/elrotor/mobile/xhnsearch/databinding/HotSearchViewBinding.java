/*
 * Declares the typed binding for hot_search_view: the keywordText view and a viewModel slot. The
 * static inflate and bind methods pass through the data binding runtime, which builds
 * HotSearchViewBindingImpl for this layout.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnsearch.R;

/**
 * Data binding for hot_search_view: one field per view with an id, and the viewModel it shows.
 */
public abstract class HotSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView keywordText;

  /**
   * Read through getViewModel; only setViewModel in the subclass writes it, which also schedules a
   * rebind.
   */
  @Bindable
  protected cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel mViewModel;

  protected HotSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView keywordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keywordText = keywordText;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HotSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.hot_search_view and asks the mapper for its binding, so
    // the result's type comes from DataBinderMapperImpl.
    return ViewDataBinding.<HotSearchViewBinding>inflateInternal(inflater, R.layout.hot_search_view, root, attachToRoot, component);
  }

  /**
   * The view must be the layout's root, still carrying the tag "layout/hot_search_view_0";
   * otherwise DataBinderMapperImpl throws.
   */
  public static HotSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns HotSearchViewBindingImpl for this layout id.
    return (HotSearchViewBinding)bind(component, view, R.layout.hot_search_view);
  }
}

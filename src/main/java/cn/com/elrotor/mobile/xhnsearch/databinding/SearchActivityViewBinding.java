/*
 * Declares the typed binding for search_activity_view: label, more, status, time and title views
 * and a viewModel slot. The static inflate and bind methods pass through the data binding runtime,
 * which builds SearchActivityViewBindingImpl for this layout.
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
 * Data binding for search_activity_view: one field per view with an id, and the viewModel it shows.
 */
public abstract class SearchActivityViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView labelText;

  @NonNull
  public final android.widget.TextView moreButton;

  /**
   * statusImage and moreButton are only handed out as fields; the implementation never writes to
   * them from viewModel.
   */
  @NonNull
  public final android.widget.ImageView statusImage;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Read through getViewModel; only setViewModel in the subclass writes it, which also schedules a
   * rebind.
   */
  @Bindable
  protected cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel mViewModel;

  protected SearchActivityViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView labelText, android.widget.TextView moreButton,
      android.widget.ImageView statusImage, android.widget.TextView timeText,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.moreButton = moreButton;
    this.statusImage = statusImage;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchActivityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchActivityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.search_activity_view and asks the mapper for its binding,
    // so the result's type comes from DataBinderMapperImpl.
    return ViewDataBinding.<SearchActivityViewBinding>inflateInternal(inflater, R.layout.search_activity_view, root, attachToRoot, component);
  }

  /**
   * The view must be the layout's root, still carrying the tag "layout/search_activity_view_0";
   * otherwise DataBinderMapperImpl throws.
   */
  public static SearchActivityViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchActivityViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns SearchActivityViewBindingImpl for this layout id.
    return (SearchActivityViewBinding)bind(component, view, R.layout.search_activity_view);
  }
}

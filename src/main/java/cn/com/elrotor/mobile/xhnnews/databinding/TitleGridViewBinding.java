/*
 * Declares the three views of title_grid_view and the TitleGridViewModel field, with static
 * factories that inflate that layout or wrap an existing root view. The concrete setViewModel
 * stores the model and schedules the rebind that writes it to the views; getViewModel only reads
 * the stored field. Unlike the other bindings here, the factories take no component argument and
 * always use the default one.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherGridView;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.TitleGridViewModel;

/**
 * Binding of title_grid_view: a channel group's title line and its grid, bound to a
 * TitleGridViewModel.
 */
public abstract class TitleGridViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final OtherGridView gridView;

  /**
   * Assigned by setViewModel; null until a model is set.
   */
  @Nullable
  protected TitleGridViewModel mViewModel;

  /**
   * The parameter order is grid, root, title; the Impl passes slots 2, 0 and 1 to match.
   */
  protected TitleGridViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OtherGridView gridView, LinearLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable TitleGridViewModel viewModel);

  @Nullable
  public TitleGridViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TitleGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.title_grid_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.title_grid_view, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static TitleGridViewBinding bind(@NonNull View view) {
    // view must be the root of an inflated title_grid_view layout.
    return (TitleGridViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.title_grid_view);
  }
}

/*
 * Declares the typed binding for the news_list_item_local_leader layout: one exposed TextView, the
 * view-model property, and static factories for inflating or binding. Each factory passes that
 * layout to ViewDataBinding.inflateInternal or bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass implements setViewModel and writes the
 * title.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.itemview.LocalLeaderItemViewModel;

/**
 * Binding for one local-leader news line: its title from the LocalLeaderItemViewModel variable.
 */
public abstract class NewsListItemLocalLeaderBinding extends ViewDataBinding {
  @Bindable
  protected LocalLeaderItemViewModel mViewModel;

  @NonNull
  public final TextView titleText;

  /**
   * The single view is handed in by the subclass after mapping, and _localFieldCount is passed on
   * unchanged.
   */
  protected NewsListItemLocalLeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. Null is allowed and
   * clears the title on the next pass.
   */
  public abstract void setViewModel(@Nullable LocalLeaderItemViewModel viewModel);

  @Nullable
  public LocalLeaderItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return (NewsListItemLocalLeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_local_leader, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached.
    return (NewsListItemLocalLeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_local_leader, null, false, component);
  }

  public static NewsListItemLocalLeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemLocalLeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for an already inflated view of this layout.
    return (NewsListItemLocalLeaderBinding)bind(component, view, R.layout.news_list_item_local_leader);
  }
}

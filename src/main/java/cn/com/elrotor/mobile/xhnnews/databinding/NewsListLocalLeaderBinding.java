/*
 * Exposes the single RecyclerView of the news_list_local_leader layout, with static factories that
 * inflate that layout or attach to an existing root view. The layout declares no variables, so
 * there is no model setter or getter. The binding carries no data, only the reference to
 * recyclerView. Overloads without a component fall back to DataBindingUtil's default component.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binding for the local-leader row: the list its view fills.
 */
public abstract class NewsListLocalLeaderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected NewsListLocalLeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static NewsListLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (NewsListLocalLeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_local_leader, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListLocalLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller adds the returned root to a
    // container itself.
    return (NewsListLocalLeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_local_leader, null, false, component);
  }

  public static NewsListLocalLeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListLocalLeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated news_list_local_leader layout.
    return (NewsListLocalLeaderBinding)bind(component, view, R.layout.news_list_local_leader);
  }
}

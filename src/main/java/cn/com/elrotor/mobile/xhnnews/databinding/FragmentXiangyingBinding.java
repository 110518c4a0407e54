/*
 * Declares the binding type for the fragment_xiangying layout and exposes its RecyclerView and
 * SmartRefreshLayout as final fields set once in the constructor. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_xiangying. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentXiangyingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Subclasses pass in the views already found in the layout; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  public FragmentXiangyingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FragmentXiangyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentXiangyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root comes back detached, and its
    // layout_ attributes are not resolved against any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_xiangying, null, false, component);
  }

  @NonNull
  public static FragmentXiangyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentXiangyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent lets the root view's layout parameters be built for it; attachToRoot
    // decides whether the view is also added to that parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_xiangying, root, attachToRoot, component);
  }

  public static FragmentXiangyingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentXiangyingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a fragment_xiangying layout and returns the
    // binding found for it as this type.
    return (FragmentXiangyingBinding)ViewDataBinding.bind(component, view, R.layout.fragment_xiangying);
  }
}

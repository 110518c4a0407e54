/*
 * Holds typed references to the list and refresh views of personal_focus_fragment and offers
 * inflate and bind entry points that resolve the layout through the data binding library. The
 * overloads without a component use DataBindingUtil's default one.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;

/**
 * Data binding for personal_focus_fragment: one field per view with an id.
 */
public abstract class PersonalFocusFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Parameters come in alphabetical field order; the implementation passes slot 2 and then slot 1
   * to match.
   */
  protected PersonalFocusFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static PersonalFocusFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalFocusFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PersonalFocusFragmentBinding>inflateInternal(inflater, R.layout.personal_focus_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PersonalFocusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalFocusFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null, so the caller must add getRoot() to a view tree itself.
    return ViewDataBinding.<PersonalFocusFragmentBinding>inflateInternal(inflater, R.layout.personal_focus_fragment, null, false, component);
  }

  public static PersonalFocusFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersonalFocusFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a personal_focus_fragment inflation, since the layout id
    // selects the implementation class.
    return (PersonalFocusFragmentBinding)bind(component, view, R.layout.personal_focus_fragment);
  }
}

/*
 * Exposes the RecyclerView of the fragment_life_service_home layout as a typed field and offers
 * static factories that inflate that layout or bind an already inflated view. Each overload
 * without a component argument forwards to its deprecated twin, using DataBindingUtil's default
 * component. The deprecated overloads call into ViewDataBinding with the fixed layout id and cast
 * the result to this type. A concrete subclass finds the views and supplies them through the
 * protected constructor.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.zhengwu.R;

public abstract class FragmentLifeServiceHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * recyclerView2 is the view the subclass already looked up. The field is final, so it cannot be
   * replaced after construction.
   */
  protected FragmentLifeServiceHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView2;
  }

  @NonNull
  public static FragmentLifeServiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLifeServiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated view is added to root. With a
    // null root, attachToRoot has nothing to attach to.
    return (FragmentLifeServiceHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_life_service_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLifeServiceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLifeServiceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout params are not resolved against any
    // container.
    return (FragmentLifeServiceHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_life_service_home, null, false, component);
  }

  public static FragmentLifeServiceHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLifeServiceHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_life_service_home, whose layout
    // id selects the binding class to build.
    return (FragmentLifeServiceHomeBinding)bind(component, view, R.layout.fragment_life_service_home);
  }
}

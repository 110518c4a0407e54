/*
 * Holds typed references to the back button, title, refresh layout and list of the
 * activity_xiang_wen_interact layout, plus its root LinearLayout. Instances come only from the
 * static inflate and bind methods, which route to ViewDataBinding with this layout id. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(). The protected
 * constructor stores views that a subclass has already located.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Data binding for activity_xiang_wen_interact: one field per view with an id (the root is rootView).
 */
public abstract class ActivityXiangWenInteractBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The arguments follow the field order, not the order of the views in the layout, and each is
   * stored without checks. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityXiangWenInteractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backButton,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.LinearLayout rootView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityXiangWenInteractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form given the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenInteractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root, when non-null, supplies the layout parameters, and attachToRoot decides whether the
    // tree is added to it, as with LayoutInflater.inflate.
    return ViewDataBinding.<ActivityXiangWenInteractBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_interact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityXiangWenInteractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenInteractBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and with no parent, so the caller must add the root to a container itself.
    return ViewDataBinding.<ActivityXiangWenInteractBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_interact, null, false, component);
  }

  public static ActivityXiangWenInteractBinding bind(@NonNull View view) {
    // The view must come from activity_xiang_wen_interact, since the layout id below selects this
    // binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityXiangWenInteractBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-type result of ViewDataBinding.bind to this class.
    return (ActivityXiangWenInteractBinding)bind(component, view, R.layout.activity_xiang_wen_interact);
  }
}

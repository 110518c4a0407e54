/*
 * Abstract binding for the wenzheng_banshi_list_item layout. It holds the three views of that
 * layout and the ZhengWuBanShiListItemViewMode variable, while WenzhengBanshiListItemBindingImpl
 * supplies setViewModel and the view updates. Every static inflate and bind helper ends in
 * ViewDataBinding, which builds the concrete binding for this layout id. The overloads without a
 * component pass DataBindingUtil's default component. Use inflate to create the view, or bind when
 * a view from this layout already exists.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuBanShiListItemViewMode;

/**
 * Binding for one block of services; the title is filled from the ZhengWuBanShiListItemViewMode variable, the grid and list adapters by the item views.
 */
public abstract class WenzhengBanshiListItemBinding extends ViewDataBinding {
  /**
   * executeBindings in the implementation reads this field. Set it only through setViewModel, so
   * that a rebind is scheduled.
   */
  @Bindable
  protected ZhengWuBanShiListItemViewMode mViewModel;

  /**
   * The view fields are final and non-null, and each is set once by the constructor from the views
   * the layout maps.
   */
  @NonNull
  public final TextView titleView;

  /**
   * executeBindings never writes gridView or banshiList; only titleView follows the variable.
   */
  @NonNull
  public final GridView gridView;

  @NonNull
  public final ListView banshiList;

  /**
   * _localFieldCount is the number of observed fields. The implementation passes 0, so only
   * setViewModel, not a change inside the variable, causes a rebind.
   */
  protected WenzhengBanshiListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, GridView gridView, ListView banshiList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.gridView = gridView;
    this.banshiList = banshiList;
  }

  /**
   * WenzhengBanshiListItemBindingImpl stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ZhengWuBanShiListItemViewMode viewModel);

  /**
   * Returns the last value set, possibly null. The views show it only after the pending rebind has
   * run.
   */
  @Nullable
  public ZhengWuBanShiListItemViewMode getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static WenzhengBanshiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For callers that pass their own DataBindingComponent; the shorter overload comes here with the
   * default one.
   */
  @Deprecated
  @NonNull
  public static WenzhengBanshiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WenzhengBanshiListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_banshi_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params until it is added to a container.
   */
  @NonNull
  public static WenzhengBanshiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit component; the parent is always null and nothing is attached.
   */
  @Deprecated
  @NonNull
  public static WenzhengBanshiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WenzhengBanshiListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_banshi_list_item, null, false, component);
  }

  /**
   * view must be the root of a wenzheng_banshi_list_item layout; binding a view from another
   * layout fails.
   */
  public static WenzhengBanshiListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the framework's result to this type; the other bind overload passes the default
   * component here.
   */
  @Deprecated
  public static WenzhengBanshiListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WenzhengBanshiListItemBinding)bind(component, view, R.layout.wenzheng_banshi_list_item);
  }
}

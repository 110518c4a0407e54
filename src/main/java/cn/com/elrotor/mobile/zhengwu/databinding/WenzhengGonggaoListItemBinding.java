/*
 * Abstract binding for the wenzheng_gonggao_list_item layout. It holds the title text view, the
 * nested RecyclerView and the ZhengwuGonggao_list_itemViewModel variable, while
 * WenzhengGonggaoListItemBindingImpl supplies setViewModel and the view update. The static inflate
 * and bind helpers all go through ViewDataBinding with this layout id; the overloads without a
 * component use DataBindingUtil's default component.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZhengwuGonggao_list_itemViewModel;

/**
 * Binding for a notice row: its title and the nested news list.
 */
public abstract class WenzhengGonggaoListItemBinding extends ViewDataBinding {
  /**
   * executeBindings reads this field. Set it only through setViewModel, so that a rebind is
   * scheduled.
   */
  @Bindable
  protected ZhengwuGonggao_list_itemViewModel mViewModel;

  /**
   * Final and non-null, set once by the constructor from the layout's mapped views.
   */
  @NonNull
  public final TextView titleText;

  /**
   * No bound expression writes to recyclerView; its layout manager and adapter are left to whoever
   * uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The implementation passes 0 for _localFieldCount, so no observable inside the variable rebinds
   * the row.
   */
  protected WenzhengGonggaoListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  /**
   * The implementation stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ZhengwuGonggao_list_itemViewModel viewModel);

  /**
   * Returns the last value set, possibly null, whether or not the views have caught up yet.
   */
  @Nullable
  public ZhengwuGonggao_list_itemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static WenzhengGonggaoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own DataBindingComponent; the overload above comes here with the
   * default one.
   */
  @Deprecated
  @NonNull
  public static WenzhengGonggaoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WenzhengGonggaoListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_gonggao_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; add the root to a container to give it layout params.
   */
  @NonNull
  public static WenzhengGonggaoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates with a null parent and never attaches, whatever the component.
   */
  @Deprecated
  @NonNull
  public static WenzhengGonggaoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WenzhengGonggaoListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_gonggao_list_item, null, false, component);
  }

  /**
   * view must come from wenzheng_gonggao_list_item, otherwise binding fails.
   */
  public static WenzhengGonggaoListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the framework's binding for this layout id to this type.
   */
  @Deprecated
  public static WenzhengGonggaoListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WenzhengGonggaoListItemBinding)bind(component, view, R.layout.wenzheng_gonggao_list_item);
  }
}

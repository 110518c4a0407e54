/*
 * Gives typed access to the wenzheng_liuyan_list_item row, whose one exposed view is a
 * RecyclerView, together with the ZhengWuLiuyanListItemViewMode assigned to the row. Instances
 * come from the static inflate methods, or from bind on a view already inflated from that layout.
 * The short overloads pass the default binding component. The subclass stores the model but writes
 * nothing from it into the list, so the code holding the binding must give liuyanList its adapter
 * and items.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuLiuyanListItemViewMode;

/**
 * Binding for a message row that holds a nested list.
 */
public abstract class WenzhengLiuyanListItemBinding extends ViewDataBinding {
  /**
   * Row model returned by getViewModel; it is null until setViewModel is called.
   */
  @Bindable
  protected ZhengWuLiuyanListItemViewMode mViewModel;

  /**
   * Nested list, located once when the binding is built; no binding pass touches it.
   */
  @NonNull
  public final RecyclerView liuyanList;

  protected WenzhengLiuyanListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView liuyanList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liuyanList = liuyanList;
  }

  public abstract void setViewModel(@Nullable ZhengWuLiuyanListItemViewMode viewModel);

  @Nullable
  public ZhengWuLiuyanListItemViewMode getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, which suits a RecyclerView
   * adapter that attaches the row itself.
   */
  @NonNull
  public static WenzhengLiuyanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WenzhengLiuyanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WenzhengLiuyanListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_liuyan_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static WenzhengLiuyanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WenzhengLiuyanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WenzhengLiuyanListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_liuyan_list_item, null, false, component);
  }

  /**
   * Wraps an already inflated row, such as a view holder's item view, without inflating again.
   */
  public static WenzhengLiuyanListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WenzhengLiuyanListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WenzhengLiuyanListItemBinding)bind(component, view, R.layout.wenzheng_liuyan_list_item);
  }
}

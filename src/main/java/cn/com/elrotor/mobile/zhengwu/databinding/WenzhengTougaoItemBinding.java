/*
 * Gives typed access to the wenzheng_tougao_item row. The row exposes no child views and declares
 * no variable, so callers only inflate or wrap it and reach its root through getRoot. Instances
 * come from the static inflate methods or from bind on a view already inflated from that layout.
 * The short overloads pass the default binding component, and the deprecated ones take one from
 * the caller.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.zhengwu.R;

/**
 * Binding of the submission row layout; it binds no variable.
 */
public abstract class WenzhengTougaoItemBinding extends ViewDataBinding {
  protected WenzhengTougaoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * When attachToRoot is false, root only lends layout parameters, as a RecyclerView adapter
   * needs; when it is true, the row is added to root.
   */
  @NonNull
  public static WenzhengTougaoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WenzhengTougaoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WenzhengTougaoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_tougao_item, root, attachToRoot, component);
  }

  @NonNull
  public static WenzhengTougaoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent the row's root gets no container layout parameters.
   */
  @Deprecated
  @NonNull
  public static WenzhengTougaoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WenzhengTougaoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_tougao_item, null, false, component);
  }

  public static WenzhengTougaoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WenzhengTougaoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WenzhengTougaoItemBinding)bind(component, view, R.layout.wenzheng_tougao_item);
  }
}

/*
 * Gives typed access to the four id-bearing views of item_xiangwen_message_layout, three texts and
 * an image named line, and holds the XiangWenMessageViewModel they show. The inflate overloads
 * inflate that layout, and bind wraps a view already inflated from it; each route ends in the data
 * binding library, which returns the concrete subclass. View fields are fixed at construction,
 * whereas the view model is swapped only through the subclass's setViewModel, which also schedules
 * the text writes.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Data binding for item_xiangwen_message_layout: one field per view with an id, and the viewModel it shows.
 */
public abstract class ItemXiangwenMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contentView;

  @NonNull
  public final android.widget.ImageView line;

  @NonNull
  public final android.widget.TextView timeView;

  @NonNull
  public final android.widget.TextView titleView;

  @Bindable
  protected cn.com.elrotor.mobile.xiangwen.message.view.XiangWenMessageViewModel mViewModel;

  protected ItemXiangwenMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contentView,
      android.widget.ImageView line,
      android.widget.TextView timeView,
      android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.line = line;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.message.view.XiangWenMessageViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xiangwen.message.view.XiangWenMessageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With a parent given, the root's layout parameters are resolved against that parent even if
   * attachToRoot is false; the component is the library default, which may be null.
   */
  @NonNull
  public static ItemXiangwenMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemXiangwenMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemXiangwenMessageLayoutBinding>inflateInternal(inflater, R.layout.item_xiangwen_message_layout, root, attachToRoot, component);
  }

  /**
   * No parent is used and nothing is attached, so the root's layout attributes are not resolved
   * against any container.
   */
  @NonNull
  public static ItemXiangwenMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemXiangwenMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemXiangwenMessageLayoutBinding>inflateInternal(inflater, R.layout.item_xiangwen_message_layout, null, false, component);
  }

  /**
   * Expects a view already inflated from item_xiangwen_message_layout, passed as its root.
   */
  public static ItemXiangwenMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemXiangwenMessageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemXiangwenMessageLayoutBinding)bind(component, view, R.layout.item_xiangwen_message_layout);
  }
}

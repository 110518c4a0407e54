/*
 * Declares the typed view references and the viewModel variable for the item_zhengwu_huifu_list
 * layout, plus static factories that inflate or bind it. The concrete subclass reads the
 * MyWenZhengFollowViewModel given to setViewModel to fill the picture, title, content and time
 * views. Overloads without a component use DataBindingUtil's default component and defer to the
 * deprecated versions, which inflate or bind the fixed layout and cast the result.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.MyWenZhengFollowViewModel;

public abstract class ItemZhengwuHuifuListBinding extends ViewDataBinding {
  @Bindable
  protected MyWenZhengFollowViewModel mViewModel;

  @NonNull
  public final LinearLayout itemInfoLayout;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView updateTimeView;

  @NonNull
  public final TextView titleView;

  /**
   * Views are passed in by the subclass in this parameter order. titleView comes last here even
   * though the subclass takes it from bindings[1].
   */
  protected ItemZhengwuHuifuListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemInfoLayout, ImageView pictureView,
      TextView nameView, TextView contentView, TextView updateTimeView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemInfoLayout = itemInfoLayout;
    this.pictureView = pictureView;
    this.nameView = nameView;
    this.contentView = contentView;
    this.updateTimeView = updateTimeView;
    this.titleView = titleView;
  }

  /**
   * The subclass stores the model, sets dirty bit 0x1 and requests a rebind. Passing null makes
   * the next pass hand null values to the four bound views.
   */
  public abstract void setViewModel(@Nullable MyWenZhengFollowViewModel viewModel);

  /**
   * Returns the last model given to setViewModel, or null if none was given.
   */
  @Nullable
  public MyWenZhengFollowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemZhengwuHuifuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZhengwuHuifuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_zhengwu_huifu_list. A null root with attachToRoot true leaves the row
    // unattached.
    return (ItemZhengwuHuifuListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_zhengwu_huifu_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZhengwuHuifuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZhengwuHuifuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root layout params are not resolved against a list
    // container.
    return (ItemZhengwuHuifuListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_zhengwu_huifu_list, null, false, component);
  }

  public static ItemZhengwuHuifuListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemZhengwuHuifuListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_zhengwu_huifu_list.
    return (ItemZhengwuHuifuListBinding)bind(component, view, R.layout.item_zhengwu_huifu_list);
  }
}

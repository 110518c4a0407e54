/*
 * Gives typed access to the wz_list_item_base row: eleven views and the ZWItemViewModel assigned
 * to it. The views are a title, a content text, a container with three picture frames and three
 * images, a status text and a time text. The subclass writes only the title and content from the
 * model. The picture, status and time views are exposed so the code holding the binding can fill
 * or hide them. Instances come from the static inflate methods or from bind on an inflated view;
 * the short overloads pass the default binding component.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;

/**
 * Binding for one question row; the title and content are filled from the ZWItemViewModel variable, the pictures, badge and time line by ZWItemView.
 */
public abstract class WzListItemBaseBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called; getViewModel returns it.
   */
  @Bindable
  protected ZWItemViewModel mViewModel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Container of the picture frames; no binding pass writes it.
   */
  @NonNull
  public final LinearLayout picsLayout;

  /**
   * The three frames and three images are found by id only; their content and visibility are set
   * outside the binding.
   */
  @NonNull
  public final FrameLayout picLayout1;

  @NonNull
  public final FrameLayout picLayout2;

  @NonNull
  public final FrameLayout picLayout3;

  @NonNull
  public final ImageView ivPic1;

  @NonNull
  public final ImageView ivPic2;

  @NonNull
  public final ImageView ivPic3;

  /**
   * The status and time texts get nothing from the model during binding.
   */
  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeType;

  /**
   * _localFieldCount is 0 from the subclass, so no observable field inside the model is tracked.
   */
  protected WzListItemBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle, TextView tvContent, LinearLayout picsLayout, FrameLayout picLayout1, FrameLayout picLayout2, FrameLayout picLayout3, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, TextView tvStatus, TextView tvTimeType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.picsLayout = picsLayout;
    this.picLayout1 = picLayout1;
    this.picLayout2 = picLayout2;
    this.picLayout3 = picLayout3;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.ivPic3 = ivPic3;
    this.tvStatus = tvStatus;
    this.tvTimeType = tvTimeType;
  }

  public abstract void setViewModel(@Nullable ZWItemViewModel viewModel);

  @Nullable
  public ZWItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only lends layout parameters, which is the form a
   * RecyclerView adapter uses.
   */
  @NonNull
  public static WzListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WzListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WzListItemBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wz_list_item_base, root, attachToRoot, component);
  }

  @NonNull
  public static WzListItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WzListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WzListItemBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wz_list_item_base, null, false, component);
  }

  /**
   * Wraps an already inflated view, such as a view holder's item view, without inflating again.
   */
  public static WzListItemBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WzListItemBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (WzListItemBaseBinding)bind(component, view, R.layout.wz_list_item_base);
  }
}

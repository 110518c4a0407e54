/*
 * Gives typed access to the nine views of the wenzheng_list_item_base row and to the
 * ZhengWu_itemViewModel assigned to it. The subclass decides how the model reaches the views.
 * Callers get an instance in one of two ways: a static inflate method builds a fresh view tree,
 * and bind wraps a view already inflated from that layout. They then call setViewModel. The
 * overloads without a component argument pass DataBindingUtil's default component, so the
 * deprecated overloads are needed only to supply a different one.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWu_itemViewModel;

/**
 * Binding for one question row: title, area name and picture are filled from the ZhengWu_itemViewModel variable.
 */
public abstract class WenzhengListItemBaseBinding extends ViewDataBinding {
  /**
   * Current row model, stored by the subclass's setViewModel and returned by getViewModel; it is
   * null until first set.
   */
  @Bindable
  protected ZhengWu_itemViewModel mViewModel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView areaNameText;

  @NonNull
  public final ImageView pictureView;

  /**
   * The like count, like icon and the views after them are exposed for other code; the subclass's
   * binding pass writes only the title, area name and picture.
   */
  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final FrameLayout pictureContainer;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView tagText;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 0, so nothing inside the model is watched.
   */
  protected WenzhengListItemBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, TextView areaNameText, ImageView pictureView, TextView likeCountText, ImageView likeIcon, LinearLayout likeLayout, FrameLayout pictureContainer, TextView replyText, TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.areaNameText = areaNameText;
    this.pictureView = pictureView;
    this.likeCountText = likeCountText;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.pictureContainer = pictureContainer;
    this.replyText = replyText;
    this.tagText = tagText;
  }

  public abstract void setViewModel(@Nullable ZhengWu_itemViewModel viewModel);

  @Nullable
  public ZhengWu_itemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, the new row is added to root. When it is false, root only supplies
   * layout parameters, which is what a RecyclerView adapter needs because the list attaches the
   * row itself.
   */
  @NonNull
  public static WenzhengListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WenzhengListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WenzhengListItemBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_list_item_base, root, attachToRoot, component);
  }

  @NonNull
  public static WenzhengListItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root view gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @Deprecated
  @NonNull
  public static WenzhengListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WenzhengListItemBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wenzheng_list_item_base, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, such as a view holder's item view,
   * instead of inflating a new one.
   */
  public static WenzhengListItemBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WenzhengListItemBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (WenzhengListItemBaseBinding)bind(component, view, R.layout.wenzheng_list_item_base);
  }
}

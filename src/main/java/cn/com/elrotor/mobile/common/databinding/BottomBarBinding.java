/*
 * Holds the seventeen views of the bottom_bar layout as final fields, which the constructor sets
 * once from its parameters in a fixed order. The static inflate and bind methods create the
 * binding either by inflating bottom_bar or by wrapping a view already inflated from it. The
 * overloads without a component use the default binding component. Every field is declared
 * non-null.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/**
 * Typed view references for R.layout.bottom_bar, the comment/like/share bar at the foot of the
 * comment list and the topic page: the input bar on the left, and a switcher on the right between
 * reply/like/share (child 0) and the icon buttons (child 1).
 */
public abstract class BottomBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final LinearLayout inputBackground;

  /**
   * This is the view with id btn_pinglun in the layout.
   */
  @NonNull
  public final TextView commentInput;

  @NonNull
  public final TextView commentHint;

  @NonNull
  public final ViewSwitcher rightSwitcher;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView supportCount;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * This is the view with id iv_biaoqing.
   */
  @NonNull
  public final ImageView iconButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView iconText;

  /**
   * This is the view with id btn_to_detail.
   */
  @NonNull
  public final ImageView extraButton;

  @NonNull
  public final ImageView extraAction;

  /**
   * The view parameters come in the same order as slots 1 to 17, which BottomBarBindingImpl fills.
   * Adding or moving a view means changing both lists together.
   */
  public BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout inputBar, LinearLayout inputBackground, TextView commentInput, TextView commentHint, ViewSwitcher rightSwitcher, LinearLayout replyLayout, ImageView replyIcon, TextView replyCount, LinearLayout likeLayout, ImageView likeIcon, TextView supportCount, LinearLayout shareLayout, ImageView iconButton, ImageView iconImage, TextView iconText, ImageView extraButton, ImageView extraAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputBar = inputBar;
    this.inputBackground = inputBackground;
    this.commentInput = commentInput;
    this.commentHint = commentHint;
    this.rightSwitcher = rightSwitcher;
    this.replyLayout = replyLayout;
    this.replyIcon = replyIcon;
    this.replyCount = replyCount;
    this.likeLayout = likeLayout;
    this.likeIcon = likeIcon;
    this.supportCount = supportCount;
    this.shareLayout = shareLayout;
    this.iconButton = iconButton;
    this.iconImage = iconImage;
    this.iconText = iconText;
    this.extraButton = extraButton;
    this.extraAction = extraAction;
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the bar is not attached and the caller must add getRoot
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_bar, null, false, component);
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the bar is added to root as it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_bar, root, attachToRoot, component);
  }

  public static BottomBarBinding bind(@NonNull View view) {
    // Use this for a view already inflated from bottom_bar, such as one brought in through an
    // include.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type.
    return (BottomBarBinding) bind(component, view, R.layout.bottom_bar);
  }
}

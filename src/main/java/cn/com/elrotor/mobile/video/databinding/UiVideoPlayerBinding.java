/*
 * Abstract binding for the ui_video_player layout that exposes 22 views as public final fields. A
 * subclass looks the views up and passes them to the constructor. The static methods either bind
 * an existing view or inflate the layout, and they cast the result to this type. Overloads without
 * a component argument forward with DataBindingUtil.getDefaultComponent().
 */
package cn.com.elrotor.mobile.video.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.video.R;

/**
 * Binding for ui_video_player: one final field per view with an id, with root (id root) as the
 * root RelativeLayout.
 */
public abstract class UiVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnCloseUp is a plain Button, while the other seven buttons are ImageButtons.
   */
  @NonNull
  public final Button btnCloseUp;

  @NonNull
  public final ImageButton btnFav;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageButton btnSwitch;

  /**
   * Two TextViews hold duration text: this one and tvDuration.
   */
  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final LinearLayout playProgress;

  @NonNull
  public final TextView playStart;

  /**
   * This field is the view with id root, the layout's RelativeLayout, and it is separate from the
   * getRoot() inherited from ViewDataBinding.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Two SeekBars: this one and seekbarBottom. The constructor tells them apart only by parameter
   * position.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final SeekBar seekbarBottom;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewFlipper vfBottom;

  /**
   * Parameters are positional and in alphabetical order, and the subclass must pass views in
   * exactly this order. Swapping two of the same type, such as seekbar and seekbarBottom or
   * duration and tvDuration, still compiles but wires the wrong view.
   */
  protected UiVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar, ImageButton btnBack, Button btnCloseUp, ImageButton btnFav, ImageButton btnLock,
      ImageButton btnPlay, ImageButton btnShare, ImageButton btnSwitch, TextView duration,
      ImageView ivCover, ImageView ivPic, LinearLayout llBottom, LinearLayout llTop, ImageView loadingView,
      LinearLayout playProgress, TextView playStart, RelativeLayout root,
      SeekBar seekbar, SeekBar seekbarBottom, TextView tvDuration, TextView tvTitle,
      ViewFlipper vfBottom) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnCloseUp = btnCloseUp;
    this.btnFav = btnFav;
    this.btnLock = btnLock;
    this.btnPlay = btnPlay;
    this.btnShare = btnShare;
    this.btnSwitch = btnSwitch;
    this.duration = duration;
    this.ivCover = ivCover;
    this.ivPic = ivPic;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.loadingView = loadingView;
    this.playProgress = playProgress;
    this.playStart = playStart;
    this.root = root;
    this.seekbar = seekbar;
    this.seekbarBottom = seekbarBottom;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.vfBottom = vfBottom;
  }

  public static UiVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiVideoPlayerBinding bind(@NonNull View view,
      @Nullable Object localDatabindingComponent) {
    // The view must be the root of a ui_video_player layout, since the result is cast to this
    // type.
    return (UiVideoPlayerBinding)ViewDataBinding.bind(localDatabindingComponent, view, R.layout.ui_video_player);
  }

  @Deprecated
  @NonNull
  public static UiVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object localDatabindingComponent) {
    // attachToRoot decides whether the new tree is added to root or only takes its layout
    // parameters.
    return (UiVideoPlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_video_player, root, attachToRoot, localDatabindingComponent);
  }

  @NonNull
  public static UiVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object localDatabindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (UiVideoPlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_video_player, null, false, localDatabindingComponent);
  }
}

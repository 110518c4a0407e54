/*
 * Holds the title bar views and one view-model variable. A subclass finds the views and implements
 * setViewModel, and getViewModel reads back the stored field. The account row is filled from that
 * view model when the subclass rebinds.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View references for news_detail_title_bar: back, voice broadcast, share and show-video buttons,
 * and the self-media account row (icon, name, follow) bound to a NewsDetailInfoViewModel.
 */
public abstract class NewsDetailTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final View titleLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View mediaLayout;

  @NonNull
  public final ImageView mediaIcon;

  @NonNull
  public final TextView mediaName;

  @NonNull
  public final TextView followButton;

  @NonNull
  public final ImageView showVideoButton;

  @NonNull
  public final View ttsButton;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final LottieAnimationView audioPlayingAnim;

  @NonNull
  public final ImageView shareButton;

  @Bindable
  protected NewsDetailInfoViewModel mViewModel;

  /**
   * The eleven views are stored in argument order. The subclass must match it, since several
   * parameters share the type ImageView or View.
   */
  protected NewsDetailTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View titleLayout, ImageView backButton, View mediaLayout, ImageView mediaIcon, TextView mediaName,
      TextView followButton, ImageView showVideoButton, View ttsButton, ImageView audioIcon,
      LottieAnimationView audioPlayingAnim, ImageView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.backButton = backButton;
    this.mediaLayout = mediaLayout;
    this.mediaIcon = mediaIcon;
    this.mediaName = mediaName;
    this.followButton = followButton;
    this.showVideoButton = showVideoButton;
    this.ttsButton = ttsButton;
    this.audioIcon = audioIcon;
    this.audioPlayingAnim = audioPlayingAnim;
    this.shareButton = shareButton;
  }

  /**
   * The subclass stores the model, marks the binding dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable NewsDetailInfoViewModel viewModel);

  @Nullable
  public NewsDetailInfoViewModel getViewModel() {
    // Returns the last model passed to setViewModel, or null.
    return mViewModel;
  }
}

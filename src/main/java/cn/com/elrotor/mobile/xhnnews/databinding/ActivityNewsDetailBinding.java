/*
 * Holds the article page's views and two included-bar bindings as public final fields, which a
 * subclass assigns once through the constructor. titleBar and commentBar are binding objects for
 * included layouts, not views, so the bars' inner views are reached through those bindings rather
 * than through this class. The subclass in this document builds both bar bindings from the views
 * it finds by id.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View references for activity_news_detail (the article page): the list, the video player area
 * with its buttons, the voice-broadcast button, the tips area, and the included title bar
 * (news_detail_title_bar) and comment bar (news_detail_comment_bar).
 */
public abstract class ActivityNewsDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailsMain;

  @NonNull
  public final NewsDetailTitleBarBinding titleBar;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageView videoBackButton;

  @NonNull
  public final ImageView videoHideButton;

  @NonNull
  public final ImageView videoShareButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout tipsContainer;

  /**
   * Typed only as View, so callers get plain View methods unless they cast.
   */
  @NonNull
  public final View ttsButton;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final LottieAnimationView audioPlayingAnim;

  @NonNull
  public final NewsDetailCommentBarBinding commentBar;

  /**
   * Subclasses must pass twelve view and binding references in this exact order after the three
   * base-class arguments; the order matches neither the alphabet nor the layout. _localFieldCount
   * tells the base class how many observable objects this binding watches.
   */
  protected ActivityNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout detailsMain, NewsDetailTitleBarBinding titleBar, FrameLayout playerContainer,
      ImageView videoBackButton, ImageView videoHideButton, ImageView videoShareButton,
      RecyclerView recyclerView, FrameLayout tipsContainer, View ttsButton, ImageView audioIcon,
      LottieAnimationView audioPlayingAnim, NewsDetailCommentBarBinding commentBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsMain = detailsMain;
    this.titleBar = titleBar;
    this.playerContainer = playerContainer;
    this.videoBackButton = videoBackButton;
    this.videoHideButton = videoHideButton;
    this.videoShareButton = videoShareButton;
    this.recyclerView = recyclerView;
    this.tipsContainer = tipsContainer;
    this.ttsButton = ttsButton;
    this.audioIcon = audioIcon;
    this.audioPlayingAnim = audioPlayingAnim;
    this.commentBar = commentBar;
  }
}

/*
 * Holds final references to the views of the comment bar and leaves their lookup to a subclass.
 * There is no data variable and no static factory here, so a subclass constructor such as the one
 * using findViewById is the only way the fields get filled.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for news_detail_comment_bar: the comment input, emoji, comment count, like,
 * share and ask buttons, and the switcher between the comment button and back-to-top.
 */
public abstract class NewsDetailCommentBarBinding extends ViewDataBinding {
  /**
   * The Impl passes the bar's own root view here, not a child found by id.
   */
  @NonNull
  public final View commentLayout;

  @NonNull
  public final TextView commentInput;

  @NonNull
  public final ImageView emojiButton;

  /**
   * In the Impl this is filled from bottom_switcher.
   */
  @NonNull
  public final ViewSwitcher bottomSwitcher;

  @NonNull
  public final View commentButton;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final View backToTopButton;

  @NonNull
  public final View likeLayout;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeCount;

  /**
   * In the Impl this is filled from comment_share_button, not from a share_button id.
   */
  @NonNull
  public final View shareButton;

  @NonNull
  public final View askButton;

  /**
   * The thirteen views are stored in this exact order. A subclass passing them in a different
   * order would put views into the wrong fields.
   */
  protected NewsDetailCommentBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View commentLayout, TextView commentInput, ImageView emojiButton, ViewSwitcher bottomSwitcher,
      View commentButton, ImageView commentIcon, TextView commentCount, View backToTopButton,
      View likeLayout, ImageView likeIcon, TextView likeCount, View shareButton, View askButton) {
    // Forwards the binding component, root and local field count before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLayout = commentLayout;
    this.commentInput = commentInput;
    this.emojiButton = emojiButton;
    this.bottomSwitcher = bottomSwitcher;
    this.commentButton = commentButton;
    this.commentIcon = commentIcon;
    this.commentCount = commentCount;
    this.backToTopButton = backToTopButton;
    this.likeLayout = likeLayout;
    this.likeIcon = likeIcon;
    this.likeCount = likeCount;
    this.shareButton = shareButton;
    this.askButton = askButton;
  }
}

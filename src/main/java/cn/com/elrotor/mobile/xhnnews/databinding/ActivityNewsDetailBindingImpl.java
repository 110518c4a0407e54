/*
 * Builds the article binding by looking up each view with findViewById on the root, instead of the
 * base class's slot mapping. It wraps the title-bar and comment-bar views in their own binding
 * objects. The dirty-flag cycle is the same as for layouts without variables: the flags are set at
 * construction and cleared by executeBindings, which binds nothing.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.com.elrotor.mobile.xhnnews.R;

/** Binds activity_news_detail by its view ids; the included bars get their own bindings. */
public class ActivityNewsDetailBindingImpl extends ActivityNewsDetailBinding {
  /**
   * Starts at -1, with every bit set; the initializer runs after super(...) returns, so the 1 set
   * by invalidateAll in the constructor stands.
   */
  private long mDirtyFlags = -1L;

  public ActivityNewsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each findViewById searches the whole tree under root in depth-first order; if an id occurs
    // twice, for example inside an included bar, the first match is used.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.details_main),
        new NewsDetailTitleBarBindingImpl(bindingComponent, root.findViewById(R.id.title_bar)),
        root.findViewById(R.id.player_container),
        root.findViewById(R.id.video_back_button),
        root.findViewById(R.id.video_hide_button),
        root.findViewById(R.id.video_share_button),
        root.findViewById(R.id.recycler_view),
        root.findViewById(R.id.tips_container),
        root.findViewById(R.id.tts_button),
        root.findViewById(R.id.audio_icon),
        root.findViewById(R.id.audio_playing_anim),
        new NewsDetailCommentBarBindingImpl(bindingComponent, root.findViewById(R.id.comment_bar)));
    // Clears the root's plain tag before setRootTag attaches this binding to the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

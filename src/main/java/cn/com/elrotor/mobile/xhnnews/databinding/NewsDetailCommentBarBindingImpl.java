/*
 * Binds the comment bar by calling findViewById on the root for each child and passing the root
 * itself as commentLayout. There is no variable, so setVariable always rejects and executeBindings
 * only clears the flag. The constructor ends by scheduling one empty pass.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.com.elrotor.mobile.xhnnews.R;

/** Binds news_detail_comment_bar by its view ids. */
public class NewsDetailCommentBarBindingImpl extends NewsDetailCommentBarBinding {
  /**
   * Starts at all ones, then invalidateAll sets it to 0x1 in the constructor body.
   */
  private long mDirtyFlags = -1L;

  public NewsDetailCommentBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each lookup searches only inside root. An id missing from the bar would leave the matching
    // field null.
    super(bindingComponent, root, 0,
        root, // the include gives the bar root the id comment_bar
        root.findViewById(R.id.comment_input),
        root.findViewById(R.id.emoji_button),
        root.findViewById(R.id.bottom_switcher),
        root.findViewById(R.id.comment_button),
        root.findViewById(R.id.comment_icon),
        root.findViewById(R.id.comment_count),
        root.findViewById(R.id.back_to_top_button),
        root.findViewById(R.id.like_layout),
        root.findViewById(R.id.like_icon),
        root.findViewById(R.id.like_count),
        root.findViewById(R.id.comment_share_button),
        root.findViewById(R.id.ask_button));
    // Links root to this binding so that a later bind on the same view can find this instance.
    setRootTag(root);
    // Schedules the first pass. That pass only clears the flag.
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
    // Returning false for every id tells callers that this binding has no variable to set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole pass. Since no view depends on data, nothing else runs.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Binds the title bar by calling findViewById on the root, stores the view model through
 * setViewModel, and on each rebind fills the account name and icon from the model's Media.
 * setVariable accepts only a NewsDetailInfoViewModel or null, whatever the id. executeBindings
 * redraws the row on every pass.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.com.elrotor.mobile.common.api.zimeitihao.Media;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;

import com.bumptech.glide.Glide;

/** Binds news_detail_title_bar by its view ids; the view model fills the account row. */
public class NewsDetailTitleBarBindingImpl extends NewsDetailTitleBarBinding {
  /**
   * All ones until the constructor body's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public NewsDetailTitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root, // the include gives the bar root the id title_bar
        root.findViewById(R.id.back_button),
        root.findViewById(R.id.media_layout),
        root.findViewById(R.id.media_icon),
        root.findViewById(R.id.media_name),
        root.findViewById(R.id.follow_button),
        root.findViewById(R.id.show_video_button),
        root.findViewById(R.id.title_tts_button),
        root.findViewById(R.id.title_audio_icon),
        root.findViewById(R.id.title_audio_playing_anim),
        root.findViewById(R.id.share_button));
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable NewsDetailInfoViewModel viewModel) {
    // The field is written before the flag is set, so the pass that requestRebind schedules reads
    // the new model.
    this.mViewModel = viewModel;
    synchronized (this) {
      // OR keeps any bit that is already pending. Here the only bit used is 0x1.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
    // variableId is not checked. Passing null clears the model, and any other type returns false
    // without storing anything.
    if (variable == null || variable instanceof NewsDetailInfoViewModel) {
      setViewModel((NewsDetailInfoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flag is cleared first, then the views are always updated, whichever bits were set.
      mDirtyFlags = 0;
    }
    // A null model or a null getMedia() result both lead to an empty name and no image load.
    Media media = mViewModel == null ? null : mViewModel.getMedia();
    // A null name becomes "" so the label is cleared rather than left showing a previous account.
    mediaName.setText(media == null || media.getName() == null ? "" : media.getName());
    // The icon is preferred and the avatar is the fallback. For example, with icon null and avatar
    // "a.png", "a.png" is loaded.
    String icon = media == null ? null : (media.getIcon() != null ? media.getIcon() : media.getAvatar());
    // A null or empty URL skips Glide, so mediaIcon keeps whatever image it already showed.
    if (icon != null && !icon.isEmpty()) {
      Glide.with(mediaIcon).load(icon).into(mediaIcon);
    }
  }
}

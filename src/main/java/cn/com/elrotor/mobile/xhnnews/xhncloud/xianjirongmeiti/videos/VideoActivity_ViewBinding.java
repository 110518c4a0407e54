/*
 * Connects VideoActivity's four view fields to views found by ID under a root view, and clears
 * them again on unbind. Each field is filled through Utils.c with the view ID, a field description
 * and the expected class.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.videos;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.xhnmedia.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Uses the activity window's decor view as the root under which the IDs are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.btn_left = Utils.c(source, R.id.common_left, "field 'btn_left'", ImageButton.class);
    target.tvCenter = Utils.c(source, R.id.common_center, "field 'tvCenter'", FontTextView.class);
    target.mViewPage = Utils.c(source, R.id.fragment_media_viewpager, "field 'mViewPage'", ViewPager.class);
    target.contentLayout = Utils.c(source, R.id.ll_video_content, "field 'contentLayout'", LinearLayout.class);
  }

  /**
   * Clears this.target before nulling the fields, so a second call finds null and throws
   * IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_left = null;
    target.tvCenter = null;
    target.mViewPage = null;
    target.contentLayout = null;
  }
}

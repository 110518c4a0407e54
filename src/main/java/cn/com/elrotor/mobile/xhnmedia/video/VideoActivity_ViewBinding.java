/*
 * Connects VideoActivity's two view fields to views under a root by id, and clears them in unbind,
 * which may run only once per instance.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.xhnmedia.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Passes the window's decor view, so the activity's whole view tree is the source for both
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // The field receives what Utils.c returns for the source, the id and a description naming the
    // field.
    target.mViewPage = Utils.c(source, R.id.fragment_media_viewpager, "field 'mViewPage'", ViewPager.class);
    target.contentLayout = Utils.c(source, R.id.ll_video_content, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
    target.contentLayout = null;
  }
}

/*
 * Connects VideoFragment's three view fields to views found by ID under the given root view, and
 * clears them on unbind. Each field is filled through Utils.c with the view ID, a field
 * description and the expected class.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.videos;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.xhnmedia.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * The caller supplies the root view, which for a fragment is its inflated layout rather than a
   * window.
   */
  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.c(source, R.id.tab, "field 'mTabLayout'", MySmartTabLayout.class);
    target.mViewPager = Utils.c(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.contentLayout = Utils.c(source, R.id.ll_video_content, "field 'contentLayout'", LinearLayout.class);
  }

  /**
   * Nulling target first makes a second unbind throw IllegalStateException. The three fields are
   * then cleared so the fragment drops its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.contentLayout = null;
  }
}

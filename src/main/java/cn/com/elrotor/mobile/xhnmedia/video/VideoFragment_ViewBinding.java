/*
 * Does for VideoFragment what VideoActivity_ViewBinding does for the activity, covering a tab
 * layout, a ViewPager and a content layout. The caller passes the source view.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.xhnmedia.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each field gets the result of Utils.c for the source, an id, a description naming the field
    // and the field's class.
    target.mTabLayout = Utils.c(source, R.id.tab, "field 'mTabLayout'", MySmartTabLayout.class);
    target.mViewPager = Utils.c(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.contentLayout = Utils.c(source, R.id.ll_video_content, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A repeated unbind throws. Nulling the three fields drops the fragment's references to these
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.contentLayout = null;
  }
}

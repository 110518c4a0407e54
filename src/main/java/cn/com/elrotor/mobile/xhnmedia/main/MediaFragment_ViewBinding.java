/*
 * Butter Knife binding for the media fragment: the constructor finds the tab layout, pager and
 * three header views under the root view and stores them in the fragment's fields. unbind nulls
 * them again. Calls must go constructor first, then unbind once; a second unbind throws.
 */
package cn.com.elrotor.mobile.xhnmedia.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.xhnmedia.R;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  @UiThread
  public MediaFragment_ViewBinding(MediaFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not the given class; the quoted text names the
    // field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_media_tabLayout, "field 'mTabLayout'", MySmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_media_viewpager, "field 'mViewPager'", ViewPager.class);
    // Stored as a plain View, so no type check is made.
    target.xhnHead = Utils.findRequiredView(source, R.id.fragment_media_xhn_head, "field 'xhnHead'");
    target.xhnCloudHead = Utils.findRequiredView(source, R.id.fragment_media_xhncloud_head, "field 'xhnCloudHead'");
    target.top_bar = Utils.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    // Makes unbind single-use: target is cleared right after this check, so a repeat call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the fragment release its views after its view hierarchy is torn
    // down.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.xhnHead = null;
    target.xhnCloudHead = null;
    target.top_bar = null;
  }
}

/*
 * Holds the self-media home's title-bar buttons, tab row, pager and root as public final fields,
 * which a subclass sets once through the constructor.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;

/**
 * Binding of activity_xhnh_home (the self-media home): title bar with back and apply buttons, the
 * tab row and the pager.
 */
public abstract class ActivityXhnhHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Parameters follow the field names in alphabetical order; the subclass in this document passes
   * the root LinearLayout, from slot 0, as layoutRoot, so the root is reached through a field like
   * any other view.
   */
  protected ActivityXhnhHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnApply, ImageView btnBack, LinearLayout layoutRoot, ViewPager mViewPager,
      DslTabLayout tabLayout, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnBack = btnBack;
    this.layoutRoot = layoutRoot;
    this.mViewPager = mViewPager;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }
}

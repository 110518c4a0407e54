/*
 * Keeps the e-paper page's seven views as public final fields, which a subclass sets once through
 * the constructor after finding them in the inflated layout.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_news_paper_v2 (the e-paper page): its title bar, the paper tabs and the page
 * under them.
 */
public abstract class ActivityNewsPaperV2Binding extends ViewDataBinding {
  @NonNull
  public final View btnAiBroadcast;

  @NonNull
  public final ImageView commonLeft;

  @NonNull
  public final ImageView ivRefreshR;

  @NonNull
  public final ImageView ivShareR;

  @NonNull
  public final LinearLayout paperTabContainer;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Parameters follow the field names in alphabetical order, and subclasses must match it.
   * btnAiBroadcast is a plain View, so callers that need more than View methods must cast it.
   */
  protected ActivityNewsPaperV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnAiBroadcast, ImageView commonLeft, ImageView ivRefreshR, ImageView ivShareR,
      LinearLayout paperTabContainer, RelativeLayout titleBar, FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAiBroadcast = btnAiBroadcast;
    this.commonLeft = commonLeft;
    this.ivRefreshR = ivRefreshR;
    this.ivShareR = ivShareR;
    this.paperTabContainer = paperTabContainer;
    this.titleBar = titleBar;
    this.webContainer = webContainer;
  }
}

package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_secondary_column (a titled page over one fragment): its title bar and the
 * fragment's frame.
 */
public abstract class ActivitySecondaryColumnBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final View titleBar;

  protected ActivitySecondaryColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFl, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFl = contentFl;
    this.titleBar = titleBar;
  }
}

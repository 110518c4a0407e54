/*
 * Binds MessageMainActivity's annotated fields and back handler to views in its layout and
 * releases them again. The constructor finds the tab layout, pager and title by id and fails if
 * any is missing or of the wrong type. It also sets a debounced click listener on the back button
 * that calls back(). unbind clears the fields and the listener, and it may run only once.
 */
package cn.com.elrotor.mobile.xhnmessage.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.xhnmessage.R;

public class MessageMainActivity_ViewBinding implements Unbinder {
  private MessageMainActivity target;

  private View view;

  @UiThread
  public MessageMainActivity_ViewBinding(MessageMainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageMainActivity_ViewBinding(final MessageMainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_message_tabLayout, "field 'mTabLayout'", MySmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_message_viewpager, "field 'mViewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_center, "field 'tvTitle'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvTitle = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view.setOnClickListener(null);
    view = null;
  }
}

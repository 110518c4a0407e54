/*
 * Binds the area activity's views by resource id into its package-visible fields and wires
 * debounced click handlers. The right title button calls search and the left one calls back.
 * unbind reverses this by nulling the fields and removing both listeners, and it can run only
 * once.
 */
package cn.com.elrotor.mobile.riverchief.roster.area;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.riverchief.R;

public class RiverChiefAreaActivity_ViewBinding implements Unbinder {
  private RiverChiefAreaActivity target;

  private View viewBack;

  private View viewSearch;

  @UiThread
  public RiverChiefAreaActivity_ViewBinding(RiverChiefAreaActivity target) {
    // With no explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiverChiefAreaActivity_ViewBinding(final RiverChiefAreaActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_center, "field 'tvTitle'", FontTextView.class);
    // common_right is both a bound field and a click target, so it is found once, cast for the
    // field, and kept in viewSearch so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.common_right, "field 'btnRight' and method 'search'");
    target.btnRight = Utils.castView(view, R.id.common_right, "field 'btnRight'", ImageButton.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.scroll_navigation = Utils.findRequiredViewAsType(source, R.id.scroll_navigation, "field 'scroll_navigation'", HorizontalScrollView.class);
    target.ll_navigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'll_navigation'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.area_recyclerview, "field 'recyclerview'", RecyclerView.class);
    // common_left has no field; the view is kept only in viewBack so its listener can be cleared
    // later.
    view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RiverChiefAreaActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnRight = null;
    target.ll_content = null;
    target.scroll_navigation = null;
    target.ll_navigation = null;
    target.recyclerview = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

/*
 * Holds the root and the two required child views of the hot_act_activity layout, found by id when
 * bind runs. Both inflate overloads inflate the layout and hand its root to bind, which fails fast
 * with the id of the first view it cannot find.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.elrotor.loginutil.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HotActActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView hotRecyclerview;

  @NonNull
  public final SmartRefreshLayout hotSmartLayout;

  public HotActActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView hotRecyclerview, @NonNull SmartRefreshLayout hotSmartLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.hotRecyclerview = hotRecyclerview;
    this.hotSmartLayout = hotSmartLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotActActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotActActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root itself afterward, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hot_act_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotActActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still names the view that was not found; for
    // example, a missing hot_smartLayout leaves id at R.id.hot_smartLayout.
    missingId: {
      // The content layout is the root itself, so rootView and contentLayout refer to one object;
      // a root that is not a LinearLayout fails this cast before any lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;
      id = R.id.hot_recyclerview;
      RecyclerView hotRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (hotRecyclerview == null) {
        break missingId;
      }

      id = R.id.hot_smartLayout;
      SmartRefreshLayout hotSmartLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotSmartLayout == null) {
        break missingId;
      }

      return new HotActActivityBinding((LinearLayout) rootView, contentLayout, hotRecyclerview,
          hotSmartLayout);
    }
    // getResourceName turns the saved id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

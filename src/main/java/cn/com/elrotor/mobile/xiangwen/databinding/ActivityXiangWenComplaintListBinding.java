/*
 * Holds typed references to the views of the activity_xiang_wen_complaint_list layout and provides
 * static ways to get an instance. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and every bind overload ends in ViewDataBinding.bind with the same id. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() down to the
 * deprecated forms. The view fields are final and are set once by the protected constructor, which
 * a subclass calls after it has located the views.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Data binding for activity_xiang_wen_complaint_list: one field per view with an id (the root is rootView).
 */
public abstract class ActivityXiangWenComplaintListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout btnBack;

  @NonNull
  public final android.widget.TextView btnComplaint;

  @NonNull
  public final cn.com.elrotor.mobile.xiangwen.common.selectview.city.ComplainCitySelectView cityRegionSelectView;

  @NonNull
  public final android.widget.LinearLayout filterBar;

  @NonNull
  public final android.widget.ImageView iconView;

  @NonNull
  public final cn.com.elrotor.mobile.xiangwen.common.selectview.realm.ComplaintRealmSelectView realmSelectView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView regionSelectView;

  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final cn.com.elrotor.mobile.xiangwen.common.sortview.ComplaintComplaintSortView sortView;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * A subclass calls this after it has found every view. _localFieldCount is the number of
   * observable fields that subclass watches, and it is passed to ViewDataBinding unchanged. The
   * view arguments come in the same order as the fields above, and each is stored as given, with
   * no checks.
   */
  protected ActivityXiangWenComplaintListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout btnBack,
      android.widget.TextView btnComplaint,
      cn.com.elrotor.mobile.xiangwen.common.selectview.city.ComplainCitySelectView cityRegionSelectView,
      android.widget.LinearLayout filterBar,
      android.widget.ImageView iconView,
      cn.com.elrotor.mobile.xiangwen.common.selectview.realm.ComplaintRealmSelectView realmSelectView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView regionSelectView,
      android.widget.LinearLayout rootView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout,
      cn.com.elrotor.mobile.xiangwen.common.sortview.ComplaintComplaintSortView sortView,
      android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnComplaint = btnComplaint;
    this.cityRegionSelectView = cityRegionSelectView;
    this.filterBar = filterBar;
    this.iconView = iconView;
    this.realmSelectView = realmSelectView;
    this.recyclerView = recyclerView;
    this.regionSelectView = regionSelectView;
    this.rootView = rootView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.sortView = sortView;
    this.titleView = titleView;
  }

  @NonNull
  public static ActivityXiangWenComplaintListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so the result matches calling the four-argument form with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenComplaintListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies the layout parameters for the inflated tree, and
    // attachToRoot decides whether the tree is also added to it, as with LayoutInflater.inflate.
    return ViewDataBinding.<ActivityXiangWenComplaintListBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_complaint_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityXiangWenComplaintListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXiangWenComplaintListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container until it is added to one.
    return ViewDataBinding.<ActivityXiangWenComplaintListBinding>inflateInternal(inflater, R.layout.activity_xiang_wen_complaint_list, null, false, component);
  }

  public static ActivityXiangWenComplaintListBinding bind(@NonNull View view) {
    // The view should be the root of a tree inflated from activity_xiang_wen_complaint_list,
    // because the layout id passed below ties the result to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityXiangWenComplaintListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; for this layout id
    // the object it returns is expected to be a subclass of this class.
    return (ActivityXiangWenComplaintListBinding)bind(component, view, R.layout.activity_xiang_wen_complaint_list);
  }
}

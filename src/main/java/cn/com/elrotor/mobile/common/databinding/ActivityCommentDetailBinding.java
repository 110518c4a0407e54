/*
 * Typed view holder for the activity_comment_detail layout, exposing its root LinearLayout,
 * refresh layout and recycler view as final fields. The static inflate and bind entry points all
 * end in ViewDataBinding.inflateInternal or bind with this layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). ActivityCommentDetailBindingImpl supplies
 * the actual views through the constructor.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.common.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCommentDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final SmartRefreshLayout commentSmartLayout;

  /**
   * The parameter order differs from the field order: recycler view, then refresh layout, then
   * root layout, and callers must follow it.
   */
  public ActivityCommentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView commentRecyclerView, SmartRefreshLayout commentSmartLayout,
      LinearLayout commentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRecyclerView = commentRecyclerView;
    this.commentSmartLayout = commentSmartLayout;
    this.commentLayout = commentLayout;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_comment_detail, null, false, component);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_comment_detail, root, attachToRoot, component);
  }

  public static ActivityCommentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_comment_detail.
    return (ActivityCommentDetailBinding)bind(component, view, R.layout.activity_comment_detail);
  }
}

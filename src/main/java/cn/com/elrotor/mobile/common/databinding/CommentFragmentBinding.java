/*
 * Typed view holder for the comment_fragment layout. It exposes the root and content
 * LinearLayouts, a title with its underline, the refresh layout, the recycler view, a bottom line,
 * a translucent text view and the BottomBarBinding of the included bottom bar. The static inflate
 * overloads fall back to DataBindingUtil.getDefaultComponent(), and bind casts a view from this
 * layout. CommentFragmentBindingImpl fills the fields from the mapped views.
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

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class CommentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View commentBottomLine;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final SmartRefreshLayout commentSmartLayout;

  @NonNull
  public final VocTextView commentTranslucent;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final VocTextView tvTitle;

  @NonNull
  public final View tvTitleLine;

  /**
   * Arguments must arrive in exactly this order: bottomBar, commentBottomLine,
   * commentRecyclerView, commentSmartLayout, commentTranslucent, rootLayout, contentLayout,
   * tvTitle, tvTitleLine. This is not the field declaration order.
   */
  public CommentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomBarBinding bottomBar, View commentBottomLine, RecyclerView commentRecyclerView,
      SmartRefreshLayout commentSmartLayout, VocTextView commentTranslucent,
      LinearLayout rootLayout, LinearLayout contentLayout, VocTextView tvTitle, View tvTitleLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.commentBottomLine = commentBottomLine;
    this.commentRecyclerView = commentRecyclerView;
    this.commentSmartLayout = commentSmartLayout;
    this.commentTranslucent = commentTranslucent;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.tvTitle = tvTitle;
    this.tvTitleLine = tvTitleLine;
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned binding's root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.comment_fragment, null, false, component);
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attach-to-parent behavior follows attachToRoot.
    return ViewDataBinding.inflateInternal(inflater, R.layout.comment_fragment, root, attachToRoot, component);
  }

  public static CommentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from comment_fragment for the cast to hold.
    return (CommentFragmentBinding)bind(component, view, R.layout.comment_fragment);
  }
}

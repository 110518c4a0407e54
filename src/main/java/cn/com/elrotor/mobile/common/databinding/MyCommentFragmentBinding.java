/*
 * Gives typed access to the two views of my_comment_fragment, a refresh container and a list, so
 * callers reach them without findViewById. The static factories inflate or bind the layout through
 * the data binding runtime, which creates the concrete subclass that fills these fields.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Typed view references for R.layout.my_comment_fragment. */
public abstract class MyCommentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout commentSmartLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass views they have already located in the inflated tree; the fields are final and
   * set only here.
   */
  protected MyCommentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRefreshLayout commentSmartLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentSmartLayout = commentSmartLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MyCommentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the new view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_comment_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyCommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_comment_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from my_comment_fragment.
   */
  public static MyCommentFragmentBinding bind(@NonNull View view) {
    return (MyCommentFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.my_comment_fragment);
  }
}

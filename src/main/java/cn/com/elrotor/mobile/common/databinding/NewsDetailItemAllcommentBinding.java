/*
 * Gives typed access to the single text view of news_detail_item_allcomment. The static inflate
 * and bind factories go through the data binding runtime, which creates the concrete subclass and
 * fills the field.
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
import android.widget.TextView;

/** Typed view references for R.layout.news_detail_item_allcomment. */
public abstract class NewsDetailItemAllcommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView allCommentView;

  /**
   * The text view comes from the subclass, which locates it in the inflated tree before calling
   * this.
   */
  protected NewsDetailItemAllcommentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView allCommentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCommentView = allCommentView;
  }

  @NonNull
  public static NewsDetailItemAllcommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_detail_item_allcomment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailItemAllcommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached and gets no parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_detail_item_allcomment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NewsDetailItemAllcommentBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from news_detail_item_allcomment.
    return (NewsDetailItemAllcommentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.news_detail_item_allcomment);
  }
}

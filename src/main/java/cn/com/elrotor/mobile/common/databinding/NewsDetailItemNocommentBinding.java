/*
 * Gives typed access to news_detail_item_nocomment: a text view plus the binding of an included
 * title label. The label's container, title text and divider are reached through titleBar. Inflate
 * and bind go through the data binding runtime, which supplies the concrete subclass.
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

/** Typed view references for R.layout.news_detail_item_nocomment. */
public abstract class NewsDetailItemNocommentBinding extends ViewDataBinding {
  /**
   * A nested binding, not a view; its views live inside this layout's tree.
   */
  @NonNull
  public final ViewTitleLabelBinding titleBar;

  @NonNull
  public final TextView noCommentLayout;

  /**
   * Subclasses pass the title binding, already bound to the included view, along with the text
   * view.
   */
  protected NewsDetailItemNocommentBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewTitleLabelBinding titleBar, TextView noCommentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.noCommentLayout = noCommentLayout;
  }

  @NonNull
  public static NewsDetailItemNocommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_detail_item_nocomment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailItemNocommentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_detail_item_nocomment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NewsDetailItemNocommentBinding bind(@NonNull View view) {
    // Only a root inflated from news_detail_item_nocomment yields this binding type.
    return (NewsDetailItemNocommentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.news_detail_item_nocomment);
  }
}

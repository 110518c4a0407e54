/*
 * Gives typed access to the end text of news_list_item_end_view and holds an EndViewModel variable
 * for the layout. The subclass's setViewModel stores the variable in mViewModel, and getViewModel
 * reads it back. Inflate and bind go through the data binding runtime, which creates that
 * subclass.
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
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;

/** Typed view references for R.layout.news_list_item_end_view. */
public abstract class NewsListItemEndViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView endText;

  /**
   * Null until setViewModel runs; the subclass's bind pass applies nothing from it to the views.
   */
  @Nullable
  protected EndViewModel mViewModel;

  protected NewsListItemEndViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView endText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endText = endText;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable EndViewModel viewModel);

  @Nullable
  public EndViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemEndViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_end_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsListItemEndViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view unattached, with no parent layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_end_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NewsListItemEndViewBinding bind(@NonNull View view) {
    return (NewsListItemEndViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.news_list_item_end_view);
  }
}

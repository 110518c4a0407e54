/*
 * Declares the typed binding for the news_list_item_normal layout. It exposes the title and
 * picture views, the included bottom-line binding, and two views found by id, flagView and
 * typeMarkView. It also carries the view-model property and static factories that inflate the
 * layout or bind an existing view through ViewDataBinding. The subclass implements setViewModel
 * and binds the title and picture, while flagView and typeMarkView get no values from the binding
 * and are left to other code.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemBottomBinding;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;

/**
 * Binding for a normal news item: title and picture from the NewsNormalViewModel variable, the flag and type marks, and the included bottom line.
 */
public abstract class NewsListItemNormalBinding extends ViewDataBinding {
  @Bindable
  protected NewsNormalViewModel mViewModel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView picView;

  /**
   * The included layout appears here as its own binding, not as a view. Its count_view is reached
   * through this object.
   */
  @NonNull
  public final NewsListItemBottomBinding bottomView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View flagView;

  /**
   * Found by id only; no binding expression writes its text.
   */
  @NonNull
  public final TextView typeMarkView;

  /**
   * Receives all five parts already mapped by the subclass, including the included binding.
   */
  protected NewsListItemNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView picView, NewsListItemBottomBinding bottomView, View flagView, TextView typeMarkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.picView = picView;
    this.bottomView = bottomView;
    this.flagView = flagView;
    this.typeMarkView = typeMarkView;
  }

  /**
   * Implementations store the model and request a rebind. Null clears the title and picture on the
   * next pass.
   */
  public abstract void setViewModel(@Nullable NewsNormalViewModel viewModel);

  @Nullable
  public NewsNormalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, including its bottom line, under root, attaching only if attachToRoot
    // is true.
    return (NewsListItemNormalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_normal, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent. The result must be added to a container by the caller.
    return (NewsListItemNormalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_normal, null, false, component);
  }

  public static NewsListItemNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view already inflated from this layout.
    return (NewsListItemNormalBinding)bind(component, view, R.layout.news_list_item_normal);
  }
}

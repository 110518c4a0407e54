/*
 * Declares the typed binding for the news_list_item_top_head_view layout. It exposes the picture
 * ImageView and its surrounding RelativeLayout, holds the TopPicViewModel property, and offers
 * static factories that inflate the layout or bind an inflated view. Each factory passes the same
 * layout to ViewDataBinding. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The subclass implements setViewModel and loads the image.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.toppic.TopPicViewModel;

/**
 * Binding for the head picture of a list: the image of the TopPicViewModel variable inside the sized frame.
 */
public abstract class NewsListItemTopHeadViewBinding extends ViewDataBinding {
  @Bindable
  protected TopPicViewModel mViewModel;

  @NonNull
  public final ImageView topPicImage;

  /**
   * The container around the picture, found by id. No binding expression writes it, so any change
   * to it is left to calling code.
   */
  @NonNull
  public final RelativeLayout rlNewsHeadToppic;

  /**
   * Takes both views already mapped by the subclass.
   */
  protected NewsListItemTopHeadViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView topPicImage, RelativeLayout rlNewsHeadToppic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topPicImage = topPicImage;
    this.rlNewsHeadToppic = rlNewsHeadToppic;
  }

  /**
   * Implementations store the model and schedule a rebind. A null model sends a null URL to the
   * image on the next pass.
   */
  public abstract void setViewModel(@Nullable TopPicViewModel viewModel);

  @Nullable
  public TopPicViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemTopHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemTopHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true.
    return (NewsListItemTopHeadViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_top_head_view, root, attachToRoot, component);
  }

  @NonNull
  public static NewsListItemTopHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsListItemTopHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with no parent, so the caller places the root view.
    return (NewsListItemTopHeadViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_list_item_top_head_view, null, false, component);
  }

  public static NewsListItemTopHeadViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemTopHeadViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view already inflated from this layout.
    return (NewsListItemTopHeadViewBinding)bind(component, view, R.layout.news_list_item_top_head_view);
  }
}

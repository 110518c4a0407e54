/*
 * Gives typed access to four id-bearing views of item_xw_interact_view, a card container and three
 * texts, and holds the InteractViewModel they show. The inflate overloads inflate that layout, and
 * bind wraps a view already inflated from it; the data binding library returns the concrete
 * subclass either way. Views are fixed at construction, and the view model changes only through
 * the subclass's setViewModel, which also triggers the text writes.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Data binding for item_xw_interact_view: one field per view with an id, and the viewModel it shows.
 */
public abstract class ItemXwInteractViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.TextView contentView;

  @NonNull
  public final android.widget.TextView relatedTitleView;

  @NonNull
  public final android.widget.TextView timeView;

  @Bindable
  protected cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel mViewModel;

  protected ItemXwInteractViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardView,
      android.widget.TextView contentView,
      android.widget.TextView relatedTitleView,
      android.widget.TextView timeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.contentView = contentView;
    this.relatedTitleView = relatedTitleView;
    this.timeView = timeView;
  }

  public abstract void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel viewModel);

  @Nullable
  public cn.com.elrotor.mobile.xiangwen.common.interact.InteractViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A given parent supplies the root's layout parameters even when attachToRoot is false; the
   * default component may be null.
   */
  @NonNull
  public static ItemXwInteractViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemXwInteractViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemXwInteractViewBinding>inflateInternal(inflater, R.layout.item_xw_interact_view, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the root's layout attributes are not resolved against a
   * container.
   */
  @NonNull
  public static ItemXwInteractViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemXwInteractViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemXwInteractViewBinding>inflateInternal(inflater, R.layout.item_xw_interact_view, null, false, component);
  }

  /**
   * Expects the root of a view inflated from item_xw_interact_view.
   */
  public static ItemXwInteractViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemXwInteractViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemXwInteractViewBinding)bind(component, view, R.layout.item_xw_interact_view);
  }
}

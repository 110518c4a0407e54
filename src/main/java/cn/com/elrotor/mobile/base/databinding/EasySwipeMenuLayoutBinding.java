/*
 * This abstract class holds the layout's two views with ids; EasySwipeMenuLayoutBindingImpl
 * supplies them. inflate goes through the data-binding runtime with the default component, and the
 * runtime picks the concrete binding by the layout's root tag.
 */
package cn.com.elrotor.mobile.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.R;

/**
 * Data binding for easy_swipe_menu_layout: the item's content holder and its delete button.
 */
public abstract class EasySwipeMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final TextView right;

  /**
   * _localFieldCount is the number of observed fields the binding tracks; the concrete binding
   * passes 0 because the layout declares no variables.
   */
  protected EasySwipeMenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout main, TextView right) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.right = right;
  }

  @NonNull
  public static EasySwipeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<EasySwipeMenuLayoutBinding>inflateInternal(inflater, R.layout.easy_swipe_menu_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

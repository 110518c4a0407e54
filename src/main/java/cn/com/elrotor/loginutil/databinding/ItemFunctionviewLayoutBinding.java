/*
 * Base data-binding class for the item_functionview_layout layout, holding its four views and a
 * FunctionModel variable. Every inflate overload goes through ViewDataBinding.inflateInternal, and
 * every bind overload through ViewDataBinding.bind, using the default component when none is
 * given. Because the class is abstract, any concrete subclass must supply setFunctionModel.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.xhn.views.models.FunctionModel;
import cn.com.elrotor.mobile.base.widget.VocTextView;

public abstract class ItemFunctionviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final VocTextView descText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final VocTextView nameText;

  @NonNull
  public final AppCompatImageView arrowImage;

  /**
   * No code shown here assigns this field; getFunctionModel returns whatever it holds, which is
   * null at first.
   */
  @Bindable
  public FunctionModel mFunctionModel;

  /**
   * _localFieldCount goes straight to the ViewDataBinding constructor; the view references are
   * stored as given, with no null check.
   */
  public ItemFunctionviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VocTextView descText, ImageView iconImage, VocTextView nameText, AppCompatImageView arrowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descText = descText;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.arrowImage = arrowImage;
  }

  public abstract void setFunctionModel(@Nullable FunctionModel functionModel);

  @Nullable
  public FunctionModel getFunctionModel() {
    return mFunctionModel;
  }

  @NonNull
  public static ItemFunctionviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFunctionviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFunctionviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToParent is passed
    // through, unlike the view binding classes that add the root themselves.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_functionview_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemFunctionviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_functionview_layout, null, false, component);
  }

  public static ItemFunctionviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The explicit cast relies on the layout id resolving to a binding that is a subclass of this
    // type.
    return (ItemFunctionviewLayoutBinding)bind(component, view, R.layout.item_functionview_layout);
  }
}

/*
 * Gives the city-select action bar layout a typed binding with no child view fields. The binding
 * is created either from a LayoutInflater or from a view already inflated from that layout, and
 * both paths use the default binding component.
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

/** The binding of R.layout.action_bar_city_select, the action bar's city button (root only). */
public abstract class ActionBarCitySelectBinding extends ViewDataBinding {

  public ActionBarCitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActionBarCitySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root as it is inflated.
    return ViewDataBinding.inflateInternal(inflater, R.layout.action_bar_city_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActionBarCitySelectBinding bind(@NonNull View view) {
    // The view is expected to come from action_bar_city_select, and the result is cast to this
    // type.
    return (ActionBarCitySelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.action_bar_city_select);
  }
}

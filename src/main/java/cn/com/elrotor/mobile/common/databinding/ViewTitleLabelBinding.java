/*
 * Gives typed access to view_title_label: its container, title text and a divider. The static
 * factories inflate or bind the layout through the data binding runtime.
 * NewsDetailItemNocommentBindingImpl also binds an included copy of this layout through bind and
 * exposes it as titleBar.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Typed view references for R.layout.view_title_label. */
public abstract class ViewTitleLabelBinding extends ViewDataBinding {
  /**
   * The container is the layout's root itself, since the subclass fills it from slot 0.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  protected ViewTitleLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  public static ViewTitleLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_title_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTitleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_title_label, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewTitleLabelBinding bind(@NonNull View view) {
    // Also used for included copies; the view given must be the root of a view_title_label tree.
    return (ViewTitleLabelBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_title_label);
  }
}

/*
 * Holds the four views of a map-search place row and the PoiItemViewModel shown in it, and opens
 * that row layout as a binding. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to their component-taking twins, which go through
 * ViewDataBinding and cast the result to this type.
 */
package com.evnedor.wxhn.gaodemap.databinding;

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
import com.evnedor.wxhn.gaodemap.R;
import com.evnedor.wxhn.gaodemap.views.poiitemview.PoiItemViewModel;

/**
 * Binding for one place of the map search: photo, name, type and distance from the PoiItemViewModel variable.
 */
public abstract class RecyclerviewItemPoiBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read by getViewModel and by each binding pass; null
   * until a model is set.
   */
  @Bindable
  protected PoiItemViewModel mViewModel;

  @NonNull
  public final ImageView poiImage;

  @NonNull
  public final TextView poiTitle;

  @NonNull
  public final TextView poiType;

  @NonNull
  public final TextView poiDistance;

  /**
   * The four views arrive already found in the inflated row; the subclass passes 0 for
   * _localFieldCount, as it watches no observable fields.
   */
  protected RecyclerviewItemPoiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView poiImage, TextView poiTitle, TextView poiType, TextView poiDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poiImage = poiImage;
    this.poiTitle = poiTitle;
    this.poiType = poiType;
    this.poiDistance = poiDistance;
  }

  public abstract void setViewModel(@Nullable PoiItemViewModel viewModel);

  @Nullable
  public PoiItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates recyclerview_item_poi under root; with attachToRoot false the row still takes root's
   * layout params but is left for the caller, such as a RecyclerView, to add.
   */
  @NonNull
  public static RecyclerviewItemPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerviewItemPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RecyclerviewItemPoiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recyclerview_item_poi, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so the row's root gets no layout params from a parent.
   */
  @NonNull
  public static RecyclerviewItemPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerviewItemPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RecyclerviewItemPoiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recyclerview_item_poi, null, false, component);
  }

  /**
   * Wraps a view already inflated from recyclerview_item_poi instead of inflating a new one.
   */
  public static RecyclerviewItemPoiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerviewItemPoiBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerviewItemPoiBinding)bind(component, view, R.layout.recyclerview_item_poi);
  }
}

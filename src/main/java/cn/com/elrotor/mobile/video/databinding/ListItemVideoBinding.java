/*
 * Abstract binding for the list_item_video layout, holding its FrameLayout container and the
 * nested binding of the included player layout. The static bind and inflate overloads resolve or
 * inflate that layout through ViewDataBinding and cast the result to this type. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package cn.com.elrotor.mobile.video.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.elrotor.mobile.video.R;

public abstract class ListItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final UiVideoPlayerBinding videoPlayerBinding;

  protected ListItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, UiVideoPlayerBinding videoPlayerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.videoPlayerBinding = videoPlayerBinding;
    // Registers the included binding as contained in this one, so the child's rebind requests are
    // routed through this binding.
    setContainedBinding(this.videoPlayerBinding);
  }

  public static ListItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemVideoBinding bind(@NonNull View view,
      @Nullable Object localDatabindingComponent) {
    // The view must be the root of a list_item_video layout, since the result is cast to this
    // type.
    return (ListItemVideoBinding)ViewDataBinding.bind(localDatabindingComponent, view, R.layout.list_item_video);
  }

  @Deprecated
  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object localDatabindingComponent) {
    // attachToRoot decides whether the inflated tree is added to root or only uses it for layout
    // parameters.
    return (ListItemVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_video, root, attachToRoot, localDatabindingComponent);
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object localDatabindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (ListItemVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_video, null, false, localDatabindingComponent);
  }
}

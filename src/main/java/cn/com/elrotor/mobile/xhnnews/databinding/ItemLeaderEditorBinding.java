/*
 * Exposes the editor banner, the refresh button and its container from item_leader_editor, and
 * offers static factories to inflate or bind that layout. Each overload that takes no component
 * fills in DataBindingUtil.getDefaultComponent() and forwards. The deprecated overloads with a
 * component are the only ones that call ViewDataBinding.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner.EditorBannerView;

/**
 * Binding for the editors' row: its banner and the refresh control.
 */
public abstract class ItemLeaderEditorBinding extends ViewDataBinding {
  @NonNull
  public final EditorBannerView editorBanner;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final LinearLayout refreshLayout;

  /**
   * The three views are stored in argument order: banner, button, container. A subclass must pass
   * them in that order.
   */
  protected ItemLeaderEditorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditorBannerView editorBanner, ImageView refreshButton, LinearLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editorBanner = editorBanner;
    this.refreshButton = refreshButton;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ItemLeaderEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLeaderEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_leader_editor. Without a parent, attachToRoot must be false.
    return (ItemLeaderEditorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_leader_editor, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLeaderEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards without a parent, so the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLeaderEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree with no parent layout parameters.
    return (ItemLeaderEditorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_leader_editor, null, false, component);
  }

  public static ItemLeaderEditorBinding bind(@NonNull View view) {
    // Forwards with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLeaderEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from item_leader_editor.
    return (ItemLeaderEditorBinding)bind(component, view, R.layout.item_leader_editor);
  }
}

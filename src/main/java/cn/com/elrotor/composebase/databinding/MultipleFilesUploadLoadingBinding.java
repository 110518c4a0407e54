/*
 * Exposes typed view references for the multiple-files upload loading layout, along with factory
 * methods that inflate or bind it. Every inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. When no component is
 * given, DataBindingUtil's default component is used. The concrete subclass fills the final view
 * fields from the views it locates in the inflated hierarchy.
 */
package cn.com.elrotor.composebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MultipleFilesUploadLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ProgressBar loadProgressBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView uploadIconView;

  /**
   * The fields are final and assigned only here, so a binding always refers to the views it was
   * created with.
   */
  public MultipleFilesUploadLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, ProgressBar loadProgressBar, TextView messageText, TextView percentText,
      TextView speedText, TextView titleText, ImageView uploadIconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.loadProgressBar = loadProgressBar;
    this.messageText = messageText;
    this.percentText = percentText;
    this.speedText = speedText;
    this.titleText = titleText;
    this.uploadIconView = uploadIconView;
  }

  @NonNull
  public static MultipleFilesUploadLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; root may be null, in which
    // case nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultipleFilesUploadLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal producing a binding of this layout's generated type for
    // this resource id.
    return (MultipleFilesUploadLoadingBinding) ViewDataBinding.inflateInternal(inflater, cn.com.elrotor.composebase.R.layout.multiple_files_upload_loading, root, attachToRoot, component);
  }

  @NonNull
  public static MultipleFilesUploadLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultipleFilesUploadLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated layout starts detached and gets
    // no layout params from a parent.
    return (MultipleFilesUploadLoadingBinding) ViewDataBinding.inflateInternal(inflater, cn.com.elrotor.composebase.R.layout.multiple_files_upload_loading, null, false, component);
  }

  public static MultipleFilesUploadLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultipleFilesUploadLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view instead of creating new views; the cast assumes the view came
    // from this layout.
    return (MultipleFilesUploadLoadingBinding)bind(component, view, cn.com.elrotor.composebase.R.layout.multiple_files_upload_loading);
  }
}

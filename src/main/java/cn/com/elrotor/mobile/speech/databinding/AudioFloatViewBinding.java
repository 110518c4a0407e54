/*
 * Declares the data-binding class for the audio_float_view layout: it holds that layout's views
 * and a bindable AiBroadcastViewModel, and offers static inflate and bind factories. Every factory
 * ends in ViewDataBinding.inflateInternal or the base bind call with R.layout.audio_float_view.
 * The overloads that take no component fill in DataBindingUtil.getDefaultComponent(). The class is
 * abstract, and its subclass supplies setViewModel and the view mapping, so instances come from
 * these factories.
 */
package cn.com.elrotor.mobile.speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel;
import cn.com.elrotor.mobile.speech.R;

public abstract class AudioFloatViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout audioBackground;

  @NonNull
  public final LinearLayout audioContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final VocTextView tvTitle;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it is null until set.
   */
  @Bindable
  public AiBroadcastViewModel viewModel;

  /**
   * Stores the views exactly as given; the subclass takes them from its mapped bindings array, and
   * _localFieldCount goes straight to the superclass.
   */
  public AudioFloatViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout audioBackground, LinearLayout audioContent, ImageView ivClose, ImageView ivCover,
      ImageView ivNext, ImageView ivPlay, FrameLayout rootLayout, VocTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioBackground = audioBackground;
    this.audioContent = audioContent;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable AiBroadcastViewModel viewModel);

  @Nullable
  public AiBroadcastViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AudioFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which passes a null root and false, so the result
    // is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AudioFloatViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.audio_float_view, root,
        attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AudioFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AudioFloatViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.audio_float_view, null,
        false, component);
  }

  public static AudioFloatViewBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of an inflated audio_float_view
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioFloatViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is of this type.
    return (AudioFloatViewBinding)bind(component, view, R.layout.audio_float_view);
  }
}

/*
 * Declares typed view references for the new_setting_activity layout and the static entry points
 * that produce a binding. The inflate overloads inflate the layout through the data binding
 * library and return the generated subclass, while bind attaches to a view already inflated from
 * that layout. The protected constructor receives each view already looked up and stores it in a
 * final field. A binding therefore never searches the tree again after it is created.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;

/**
 * Data binding for new_setting_activity: one field per view with an id.
 */
public abstract class NewSettingActivityBinding extends ViewDataBinding {
  /**
   * Fields run in alphabetical order of name, and the constructor parameters follow the same
   * order; the implementation passes its slots in that order, so adding or renaming a view means
   * both lists must stay aligned.
   */
  @NonNull
  public final android.widget.LinearLayout aboutUsLayout;

  @NonNull
  public final android.widget.TextView aboutUsTitle;

  @NonNull
  public final android.widget.LinearLayout agreementLayout;

  /**
   * Each of these switches has a cloud-prefixed counterpart (agreement, aiPush, autoUpdate) that
   * is a separate view object, so setting one leaves the other as it was; newFeatureSwitch has
   * none.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat agreementSwitch;

  @NonNull
  public final android.widget.TextView agreementTitle;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat aiPushSwitch;

  @NonNull
  public final android.widget.LinearLayout announcerContentLayout;

  @NonNull
  public final android.widget.TextView announcerTitle;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat autoUpdateSwitch;

  /**
   * Value views such as this one sit beside a title view; nothing in this binding writes them, so
   * any text comes from the layout or from callers.
   */
  @NonNull
  public final android.widget.TextView cacheSizeValue;

  @NonNull
  public final android.widget.LinearLayout clearCacheContentLayout;

  @NonNull
  public final android.widget.TextView clearCacheTitle;

  /**
   * The cloud-prefixed fields repeat the plain rows (cache size, font size, version, video
   * setting) with their own ids, each resolved separately in the slot table.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat cloudAgreementSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat cloudAiPushSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat cloudAutoUpdateSwitch;

  @NonNull
  public final android.widget.TextView cloudCacheSizeValue;

  @NonNull
  public final android.widget.LinearLayout cloudClearCacheContentLayout;

  @NonNull
  public final android.widget.TextView cloudClearCacheTitle;

  @NonNull
  public final android.widget.LinearLayout cloudFontSizeLayout;

  @NonNull
  public final android.widget.TextView cloudFontSizeTitle;

  @NonNull
  public final android.widget.TextView cloudFontSizeValue;

  @NonNull
  public final android.widget.LinearLayout cloudVersionLayout;

  @NonNull
  public final android.widget.TextView cloudVersionValue;

  @NonNull
  public final android.widget.LinearLayout cloudVideoSettingLayout;

  @NonNull
  public final android.widget.TextView cloudVideoSettingTitle;

  @NonNull
  public final android.widget.LinearLayout copyrightLayout;

  @NonNull
  public final android.widget.TextView copyrightTitle;

  @NonNull
  public final android.widget.LinearLayout loginoutLayout;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat newFeatureSwitch;

  @NonNull
  public final android.widget.LinearLayout privacyLayout;

  @NonNull
  public final android.widget.TextView privacyTitle;

  /**
   * This is slot 1 in the implementation, the first id mapped under the root; as a ViewFlipper it
   * shows one child at a time.
   */
  @NonNull
  public final android.widget.ViewFlipper settingFlipper;

  @NonNull
  public final android.widget.LinearLayout thirdInfoListLayout;

  @NonNull
  public final android.widget.LinearLayout userInfoAgreementLayout;

  @NonNull
  public final android.widget.TextView userInfoAgreementTitle;

  @NonNull
  public final android.widget.LinearLayout versionLayout;

  @NonNull
  public final android.widget.TextView versionValue;

  @NonNull
  public final android.widget.LinearLayout videoSettingLayout;

  @NonNull
  public final android.widget.TextView videoSettingTitle;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0.
   */
  protected NewSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout aboutUsLayout,
      android.widget.TextView aboutUsTitle,
      android.widget.LinearLayout agreementLayout,
      androidx.appcompat.widget.SwitchCompat agreementSwitch,
      android.widget.TextView agreementTitle,
      androidx.appcompat.widget.SwitchCompat aiPushSwitch,
      android.widget.LinearLayout announcerContentLayout,
      android.widget.TextView announcerTitle,
      androidx.appcompat.widget.SwitchCompat autoUpdateSwitch,
      android.widget.TextView cacheSizeValue,
      android.widget.LinearLayout clearCacheContentLayout,
      android.widget.TextView clearCacheTitle,
      androidx.appcompat.widget.SwitchCompat cloudAgreementSwitch,
      androidx.appcompat.widget.SwitchCompat cloudAiPushSwitch,
      androidx.appcompat.widget.SwitchCompat cloudAutoUpdateSwitch,
      android.widget.TextView cloudCacheSizeValue,
      android.widget.LinearLayout cloudClearCacheContentLayout,
      android.widget.TextView cloudClearCacheTitle,
      android.widget.LinearLayout cloudFontSizeLayout,
      android.widget.TextView cloudFontSizeTitle,
      android.widget.TextView cloudFontSizeValue,
      android.widget.LinearLayout cloudVersionLayout,
      android.widget.TextView cloudVersionValue,
      android.widget.LinearLayout cloudVideoSettingLayout,
      android.widget.TextView cloudVideoSettingTitle,
      android.widget.LinearLayout copyrightLayout,
      android.widget.TextView copyrightTitle,
      android.widget.LinearLayout loginoutLayout,
      androidx.appcompat.widget.SwitchCompat newFeatureSwitch,
      android.widget.LinearLayout privacyLayout,
      android.widget.TextView privacyTitle,
      android.widget.ViewFlipper settingFlipper,
      android.widget.LinearLayout thirdInfoListLayout,
      android.widget.LinearLayout userInfoAgreementLayout,
      android.widget.TextView userInfoAgreementTitle,
      android.widget.LinearLayout versionLayout,
      android.widget.TextView versionValue,
      android.widget.LinearLayout videoSettingLayout,
      android.widget.TextView videoSettingTitle) {
    // The base constructor must run first; after it, each final field is assigned exactly once, as
    // Java requires for final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUsLayout = aboutUsLayout;
    this.aboutUsTitle = aboutUsTitle;
    this.agreementLayout = agreementLayout;
    this.agreementSwitch = agreementSwitch;
    this.agreementTitle = agreementTitle;
    this.aiPushSwitch = aiPushSwitch;
    this.announcerContentLayout = announcerContentLayout;
    this.announcerTitle = announcerTitle;
    this.autoUpdateSwitch = autoUpdateSwitch;
    this.cacheSizeValue = cacheSizeValue;
    this.clearCacheContentLayout = clearCacheContentLayout;
    this.clearCacheTitle = clearCacheTitle;
    this.cloudAgreementSwitch = cloudAgreementSwitch;
    this.cloudAiPushSwitch = cloudAiPushSwitch;
    this.cloudAutoUpdateSwitch = cloudAutoUpdateSwitch;
    this.cloudCacheSizeValue = cloudCacheSizeValue;
    this.cloudClearCacheContentLayout = cloudClearCacheContentLayout;
    this.cloudClearCacheTitle = cloudClearCacheTitle;
    this.cloudFontSizeLayout = cloudFontSizeLayout;
    this.cloudFontSizeTitle = cloudFontSizeTitle;
    this.cloudFontSizeValue = cloudFontSizeValue;
    this.cloudVersionLayout = cloudVersionLayout;
    this.cloudVersionValue = cloudVersionValue;
    this.cloudVideoSettingLayout = cloudVideoSettingLayout;
    this.cloudVideoSettingTitle = cloudVideoSettingTitle;
    this.copyrightLayout = copyrightLayout;
    this.copyrightTitle = copyrightTitle;
    this.loginoutLayout = loginoutLayout;
    this.newFeatureSwitch = newFeatureSwitch;
    this.privacyLayout = privacyLayout;
    this.privacyTitle = privacyTitle;
    this.settingFlipper = settingFlipper;
    this.thirdInfoListLayout = thirdInfoListLayout;
    this.userInfoAgreementLayout = userInfoAgreementLayout;
    this.userInfoAgreementTitle = userInfoAgreementTitle;
    this.versionLayout = versionLayout;
    this.versionValue = versionValue;
    this.videoSettingLayout = videoSettingLayout;
    this.videoSettingTitle = videoSettingTitle;
  }

  @NonNull
  public static NewSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component set by DataBindingUtil.setDefaultComponent, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.new_setting_activity through DataBindingUtil and returns
    // the binding made for that layout id; with attachToRoot false, root only supplies layout
    // parameters and the caller must add the view.
    return ViewDataBinding.<NewSettingActivityBinding>inflateInternal(inflater, R.layout.new_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static NewSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout's root gets no layout parameters from a container until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<NewSettingActivityBinding>inflateInternal(inflater, R.layout.new_setting_activity, null, false, component);
  }

  public static NewSettingActivityBinding bind(@NonNull View view) {
    // This overload is for a view already inflated without data binding, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a new_setting_activity inflation, since the layout id picks the
    // implementation class; if the view already carries a binding, that one is returned.
    return (NewSettingActivityBinding)bind(component, view, R.layout.new_setting_activity);
  }
}

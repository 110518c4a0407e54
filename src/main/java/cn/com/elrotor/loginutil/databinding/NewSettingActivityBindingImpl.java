/*
 * Builds the new_setting_activity binding. A static table gives each id a slot from 1 to 39, and
 * the constructor walks the view tree once into a 40-slot array, then hands the slots to the base
 * class in its parameter order. The layout has no variables, so the dirty flags only record
 * whether a pass is pending. invalidateAll sets that one bit, and executeBindings clears it
 * without touching any view.
 */
package cn.com.elrotor.loginutil.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.loginutil.BR;
import cn.com.elrotor.loginutil.R;

/**
 * No variables: nothing is bound, a rebind only clears the dirty flags.
 */
public class NewSettingActivityBindingImpl extends NewSettingActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are independent of the base-class field order: setting_flipper is slot 1 here
    // but goes to the settingFlipper parameter, far down the list.
    sViewsWithIds.put(R.id.setting_flipper, 1);
    sViewsWithIds.put(R.id.loginout_layout, 2);
    sViewsWithIds.put(R.id.video_setting_title, 3);
    sViewsWithIds.put(R.id.privacy_title, 4);
    sViewsWithIds.put(R.id.copyright_title, 5);
    sViewsWithIds.put(R.id.agreement_title, 6);
    sViewsWithIds.put(R.id.about_us_title, 7);
    sViewsWithIds.put(R.id.user_info_agreement_title, 8);
    sViewsWithIds.put(R.id.cloud_video_setting_title, 9);
    sViewsWithIds.put(R.id.cloud_font_size_title, 10);
    sViewsWithIds.put(R.id.video_setting_layout, 11);
    sViewsWithIds.put(R.id.privacy_layout, 12);
    sViewsWithIds.put(R.id.copyright_layout, 13);
    sViewsWithIds.put(R.id.agreement_layout, 14);
    sViewsWithIds.put(R.id.about_us_layout, 15);
    sViewsWithIds.put(R.id.user_info_agreement_layout, 16);
    sViewsWithIds.put(R.id.third_info_list_layout, 17);
    sViewsWithIds.put(R.id.version_layout, 18);
    sViewsWithIds.put(R.id.cloud_video_setting_layout, 19);
    sViewsWithIds.put(R.id.cloud_font_size_layout, 20);
    sViewsWithIds.put(R.id.cloud_version_layout, 21);
    sViewsWithIds.put(R.id.clear_cache_title, 22);
    sViewsWithIds.put(R.id.clear_cache_content_layout, 23);
    sViewsWithIds.put(R.id.cache_size_value, 24);
    sViewsWithIds.put(R.id.cloud_clear_cache_title, 25);
    sViewsWithIds.put(R.id.cloud_clear_cache_content_layout, 26);
    sViewsWithIds.put(R.id.cloud_cache_size_value, 27);
    sViewsWithIds.put(R.id.announcer_title, 28);
    sViewsWithIds.put(R.id.announcer_content_layout, 29);
    sViewsWithIds.put(R.id.version_value, 30);
    sViewsWithIds.put(R.id.cloud_version_value, 31);
    sViewsWithIds.put(R.id.cloud_font_size_value, 32);
    sViewsWithIds.put(R.id.new_feature_switch, 33);
    sViewsWithIds.put(R.id.auto_update_switch, 34);
    sViewsWithIds.put(R.id.ai_push_switch, 35);
    sViewsWithIds.put(R.id.agreement_switch, 36);
    sViewsWithIds.put(R.id.cloud_auto_update_switch, 37);
    sViewsWithIds.put(R.id.cloud_ai_push_switch, 38);
    sViewsWithIds.put(R.id.cloud_agreement_switch, 39);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public NewSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 40 is the root slot plus 39 ids; the size must cover the highest slot, 39.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }

  private NewSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's alphabetical parameters, not slot order. The
    // first is slot 15 (about_us_layout) and the last is slot 3 (video_setting_title). A
    // mismatched index would put a view in the wrong field or fail the cast.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.appcompat.widget.SwitchCompat) bindings[36]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.SwitchCompat) bindings[35]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.TextView) bindings[28]
        , (androidx.appcompat.widget.SwitchCompat) bindings[34]
        , (android.widget.TextView) bindings[24]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (androidx.appcompat.widget.SwitchCompat) bindings[39]
        , (androidx.appcompat.widget.SwitchCompat) bindings[38]
        , (androidx.appcompat.widget.SwitchCompat) bindings[37]
        , (android.widget.TextView) bindings[27]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[32]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.TextView) bindings[31]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.appcompat.widget.SwitchCompat) bindings[33]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ViewFlipper) bindings[1]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[30]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag removes the layout marker mapBindings read; setRootTag then links
    // this binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This schedules the first pass, which here only resets the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough, since with no variables the only state is whether a pass is pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This returns true from construction until executeBindings runs, because invalidateAll
      // leaves 0x1 set.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and keeps nothing, as there is no variable field to store it in.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable ever reports here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No views are written; resetting the flags only makes hasPendingBindings turn false.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

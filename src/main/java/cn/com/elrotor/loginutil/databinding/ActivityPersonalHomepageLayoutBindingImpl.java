/*
 * Concrete binding for the homepage layout. The constructor maps the inflated tree into eight
 * slots and passes slots 1 to 7 to the base class in its parameter order. It keeps slot 0 as the
 * root LinearLayout, tags the root with this binding and schedules one rebind. The layout declares
 * no variables or observed fields, so executeBindings only clears the dirty flags.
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
public class ActivityPersonalHomepageLayoutBindingImpl extends ActivityPersonalHomepageLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    // Slots are numbered 1 to 7 in this order. The constructor below must cast the same index for
    // each view, so changing a number here means changing the matching bindings[n] there.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.btn_manage, 2);
    sViewsWithIds.put(R.id.iv_head, 3);
    sViewsWithIds.put(R.id.tv_nickname, 4);
    sViewsWithIds.put(R.id.tv_info, 5);
    sViewsWithIds.put(R.id.tv_signature, 6);
    sViewsWithIds.put(R.id.view_pager, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPersonalHomepageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the slot count: the root plus seven views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityPersonalHomepageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order. For example, its first view
    // argument is bindings[2] (btn_manage), and tvNickname takes bindings[4].
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag used to find the root. setRootTag then links the root to this binding
    // for later bind() calls.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the only dirty bit and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * The field initializer runs before the constructor body, so invalidateAll() there replaces this
   * value with 0x1L.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Completes the complaint-list binding: it locates each view of the inflated tree into a numbered
 * slot and hands the slots to the parent constructor. The layout declares no variables and no
 * observable fields. The dirty-flag cycle still runs: invalidateAll sets a bit, requestRebind
 * schedules executeBindings, and executeBindings clears the bit, but no view is changed.
 * hasPendingBindings reads the same flags under the same lock.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.xiangwen.BR;
import cn.com.elrotor.mobile.xiangwen.R;

/**
 * No variables: nothing is bound, a rebind only clears the dirty flags.
 */
public class ActivityXiangWenComplaintListBindingImpl extends ActivityXiangWenComplaintListBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnBack, 1);
    sViewsWithIds.put(R.id.iconView, 2);
    sViewsWithIds.put(R.id.titleView, 3);
    sViewsWithIds.put(R.id.btnComplaint, 4);
    sViewsWithIds.put(R.id.filterBar, 5);
    sViewsWithIds.put(R.id.regionSelectView, 6);
    sViewsWithIds.put(R.id.cityRegionSelectView, 7);
    sViewsWithIds.put(R.id.realmSelectView, 8);
    sViewsWithIds.put(R.id.sortView, 9);
    sViewsWithIds.put(R.id.smartRefreshLayout, 10);
    sViewsWithIds.put(R.id.recyclerView, 11);
  }

  public ActivityXiangWenComplaintListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root and returns a 12-entry array: slot 0 for the root plus
    // slots 1 to 11 from sViewsWithIds. The size must stay one more than the highest slot number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityXiangWenComplaintListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are read in the order of the parent's constructor parameters, not in slot order.
    // For example, btnBack is slot 1, but btnComplaint, the next argument, is slot 4. The 0 means
    // no observable fields are tracked, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (cn.com.elrotor.mobile.xiangwen.common.selectview.city.ComplainCitySelectView) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (cn.com.elrotor.mobile.xiangwen.common.selectview.realm.ComplaintRealmSelectView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView) bindings[6]
        , (android.widget.LinearLayout) bindings[0]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[10]
        , (cn.com.elrotor.mobile.xiangwen.common.sortview.ComplaintComplaintSortView) bindings[9]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the layout tag on the root, which was used to find slot 0. setRootTag then stores
    // this binding on the root so the binding can be recovered from the view.
    this.rootView.setTag(null);
    setRootTag(root);
    // The field initializer for mDirtyFlags runs after super returns, so at this point the flags
    // hold all ones. invalidateAll replaces that with 0x1 and requests the first rebind.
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
    // Returns false for every id, because the layout declares no variable that could accept it.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copies and clears the flags under the lock, so hasPendingBindings reports false once this
    // has run.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Connects a list row's layout to a FunctionModel. The constructor maps the five views into slots,
 * passes four of them to the base fields and schedules a first rebind. setFunctionModel, reached
 * directly or through setVariable, stores the model and sets bit 0x1, while invalidateAll sets bit
 * 0x2. executeBindings runs after requestRebind. It takes and clears the flags under the instance
 * lock, then copies title and tip into the two text views whenever either bit was set.
 */
package cn.com.elrotor.loginutil.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.elrotor.loginutil.BR;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.xhn.views.models.FunctionModel;

/**
 * Binds functionModel.title to nameText and functionModel.tip to descText; the fields are not
 * observed, so a change needs a new set call.
 */
public class ItemFunctionviewLayoutBindingImpl extends ItemFunctionviewLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.desc_text, 1);
    sViewsWithIds.put(R.id.icon_image, 2);
    sViewsWithIds.put(R.id.name_text, 3);
    sViewsWithIds.put(R.id.arrow_image, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemFunctionviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree into an array of 5 slots: slot 0 for the root plus the
    // four ids in sViewsWithIds, so the size must cover the highest slot, 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemFunctionviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count 0 means no observable fields are tracked; the base constructor takes
    // the views in its own parameter order, so slot 1 goes first and slot 3 third.
    super(bindingComponent, root, 0
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag removes the layout marker mapBindings read; setRootTag then links
    // this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything; plain assignment is enough because executeBindings treats
      // 0x1 and 0x2 alike.
      mDirtyFlags = 0x2L;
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
    if (BR.functionModel == variableId) {
      setFunctionModel((FunctionModel) variable);
      return true;
    }
    // Any other variable id returns false, telling the caller this layout does not declare it.
    return false;
  }

  @Override
  public void setFunctionModel(@Nullable FunctionModel functionModel) {
    this.mFunctionModel = functionModel;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll while adding the model-changed bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.functionModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no tracked observables, there is never a field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Flags are read and zeroed under the lock, so a set call arriving during the bind marks a
      // fresh pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FunctionModel functionModel = mFunctionModel;
    String functionModelTitle = null;
    String functionModelTip = null;
    // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 is 2, so with no model yet
    // both views are given null text.
    if ((dirtyFlags & 0x3L) != 0 && functionModel != null) {
      functionModelTitle = functionModel.title;
      functionModelTip = functionModel.tip;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, functionModelTitle);
      TextViewBindingAdapter.setText(this.descText, functionModelTip);
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll lowers the value to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the title, time and content text views of ItemXiangwenMessageLayoutBinding from a
 * XiangWenMessageViewModel; the image named line is looked up but never written here. Construction
 * maps five view slots, hands four to the parent and marks everything dirty. setViewModel flags
 * the new model and requests a rebind, and executeBindings clears the flags under the object's
 * lock before writing all three texts. Because both dirty bits share one branch, any pending bit
 * rewrites every text from the model current at bind time.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.elrotor.mobile.xiangwen.BR;
import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Binds viewModel.title, viewModel.time, viewModel.content to their views; the fields are not observed, so a change needs a new set call.
 */
public class ItemXiangwenMessageLayoutBindingImpl extends ItemXiangwenMessageLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_view, 1);
    sViewsWithIds.put(R.id.time_view, 2);
    sViewsWithIds.put(R.id.content_view, 3);
    sViewsWithIds.put(R.id.line, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemXiangwenMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root in slot 0 and the four ids in slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemXiangwenMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: slot 3 is content_view, 4 is
    // line, 2 is time_view and 1 is title_view, matching the table above.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Slot 0 is the LinearLayout root; its marker tag is cleared once found, and setRootTag
    // records this binding on it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 stands for rebind all; it replaces the all-ones start value, which is why
      // hasPendingBindings is true straight after construction.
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
    if (BR.viewModel == variableId) {
      setViewModel((cn.com.elrotor.mobile.xiangwen.message.view.XiangWenMessageViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable cn.com.elrotor.mobile.xiangwen.message.view.XiangWenMessageViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reading and zeroing the flags under one lock lets a setViewModel racing with this pass set
    // its bit again and be picked up next time. Example: flags of 0x1 alone still pass the 0x3
    // mask, so a model swap rewrites all three texts.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.com.elrotor.mobile.xiangwen.message.view.XiangWenMessageViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null view model passes null for each text, which empties the views.
      TextViewBindingAdapter.setText(this.titleView, viewModel == null ? null : viewModel.title);
      TextViewBindingAdapter.setText(this.timeView, viewModel == null ? null : viewModel.time);
      TextViewBindingAdapter.setText(this.contentView, viewModel == null ? null : viewModel.content);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}

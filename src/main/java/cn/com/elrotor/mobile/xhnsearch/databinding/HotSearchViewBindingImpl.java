/*
 * Fills keywordText from viewModel.item.keyword through dirty flags. Bit 0x1 marks a new viewModel
 * and bit 0x2 a full invalidate. setViewModel and invalidateAll each set a bit and request a
 * rebind, and executeBindings later reads and clears both bits under the object lock before
 * writing the text. Nothing else is observed, so the text changes only after one of those two
 * calls.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.elrotor.mobile.xhnsearch.BR;
import cn.com.elrotor.mobile.xhnsearch.R;

/**
 * Binds viewModel.item.keyword to its view; the field is not observed, so a change needs a new set call.
 */
public class HotSearchViewBindingImpl extends HotSearchViewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the keyword view by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hot_search_keyword, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public HotSearchViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count 2 is one more than the highest slot in sViewsWithIds; the array it returns
    // feeds the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private HotSearchViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag that the mapper checked; setRootTag then tags the root with this
    // binding instead.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first bind: a fresh binding writes the text even before any viewModel is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed, so any pending 0x1 bit is dropped; both bits lead to the same
      // write, so nothing is lost.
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
    // Only BR.viewModel (1) is accepted; _all (0) and unknown ids return false. A value of another
    // type fails the cast and throws.
    if (BR.viewModel == variableId) {
      setViewModel((cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // The bit is set under the lock, while executeBindings reads and clears the flags under the
      // same lock, so a bit set during a bind survives for the next rebind.
      mDirtyFlags |= 0x1L;
    }
    // Informs callbacks registered for the viewModel property that it changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call passes a local field count of 0, so no field listeners exist and there is
    // never a field change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchViewModel viewModel = mViewModel;
    String viewModelItemKeyword = null;
    // Trace: after construction the flags are 0x2, and setViewModel makes them 0x3. Because 0x3 &
    // 0x3 is nonzero, the keyword is read. A null viewModel or item leaves it null, and the text
    // is then cleared.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null && viewModel.item != null) {
      viewModelItemKeyword = viewModel.item.keyword;
    }
    // With flags 0 nothing is written, so a second executeBindings with no new set or invalidate
    // leaves the text alone.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.keywordText, viewModelItemKeyword);
    }
  }

  /**
   * The all-ones start is replaced in the constructor, because invalidateAll there assigns 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the channel item. The constructor maps the layout's two views, then
 * invalidateAll marks everything dirty and requests a rebind. setChannelViewModel, or setVariable
 * with BR.viewModel, stores the model, sets bit 0x1 and requests a rebind. executeBindings later
 * snapshots and clears the flags and passes the model's title to TextViewBindingAdapter.d.
 * mDirtyFlags is the only shared state, guarded by synchronizing on this.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.common.BR;
import cn.com.elrotor.mobile.common.views.AutoResizeTextView;
import cn.com.elrotor.mobile.common.views.channelview.ChannelViewModel;

public class RecyclerviewItemChannelBindingImpl extends RecyclerviewItemChannelBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout layoutRoot;
  @NonNull
  private final AutoResizeTextView titleText;

  public RecyclerviewItemChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the 2 views into an array, with index 0 the root LinearLayout and index
    // 1 the title view, which the private constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RecyclerviewItemChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed, so a later change to the model's title shows only
    // after the model is set again or invalidateAll runs.
    super(bindingComponent, root, 0
        );
    this.layoutRoot = (LinearLayout) bindings[0];
    // Clearing the tags drops the markers mapBindings matched on; setRootTag then ties the root
    // view to this binding.
    this.layoutRoot.setTag(null);
    this.titleText = (AutoResizeTextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flag value with 0x2, so the first pass writes the title even
    // if no model is ever set (it writes null then).
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only BR.viewModel is accepted; any other id returns false and changes nothing. A value of
      // another type throws ClassCastException.
      if (BR.viewModel == variableId) {
      setChannelViewModel((ChannelViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChannelViewModel(@Nullable ChannelViewModel channelViewModel) {
    this.channelViewModel = channelViewModel;
    synchronized(this) {
        // OR keeps a pending 0x2 from invalidateAll; either bit alone passes the 0x3 mask in
        // executeBindings.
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
    long dirtyFlags = 0;
    // Snapshot and clear happen in one locked step, so a setter racing this pass sets its bit for
    // the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String channelViewModelTitle = null;
    cn.com.elrotor.mobile.common.views.channelview.ChannelViewModel channelViewModel = this.channelViewModel;

    // Example: after only a setter, flags are 0x1, and 0x1 & 0x3 = 0x1, so the title is read; with
    // flags 0 the view is left untouched.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves the title null, and that null is what gets passed on.
        if (channelViewModel != null) {
          // read channelViewModel.title
          channelViewModelTitle = channelViewModel.title;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.d(this.titleText, channelViewModelTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): channelViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Fills labelText, titleText and timeText from the viewModel through dirty flags. Bit 0x1 marks a
 * new viewModel and bit 0x2 a full invalidate, and executeBindings reads and clears both under the
 * object lock, then writes all three texts together. statusImage and moreButton are found and
 * exposed but never written here.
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
 * Binds viewModel.label, title and time to their views; the fields are not observed, so a
 * change needs a new set call.
 */
public class SearchActivityViewBindingImpl extends SearchActivityViewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the others by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_activity_label, 1);
    sViewsWithIds.put(R.id.moreButton, 2);
    sViewsWithIds.put(R.id.statusImage, 3);
    sViewsWithIds.put(R.id.search_activity_time, 4);
    sViewsWithIds.put(R.id.search_activity_title, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public SearchActivityViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count 6 is one more than the highest slot in sViewsWithIds, and the constructor
    // casts each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SearchActivityViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag that the mapper checked; setRootTag then tags the root with this
    // binding instead.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so all three texts are written once even before a viewModel is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed; a pending 0x1 bit is dropped, which loses nothing because both
      // bits lead to the same writes.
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
    // Only BR.viewModel (1) is accepted; other ids return false, and a value of another type fails
    // the cast and throws.
    if (BR.viewModel == variableId) {
      setViewModel((cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // The bit is set under the lock that executeBindings uses to read and clear the flags, so a
      // set made during a bind triggers another one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A local field count of 0 means no observable fields are tracked. Changing label, title or
    // time on the same viewModel shows only after setViewModel or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel viewModel = mViewModel;
    String viewModelLabel = null;
    String viewModelTitle = null;
    String viewModelTime = null;
    // Trace: a new binding holds 0x2, and setViewModel makes it 0x3, so the three values are read
    // together. With a null viewModel all three stay null.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      viewModelLabel = viewModel.label;
      viewModelTitle = viewModel.title;
      viewModelTime = viewModel.time;
    }
    // All three views are written or none: with flags 0 nothing changes, and a null viewModel
    // clears all three texts at once.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.labelText, viewModelLabel);
      TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
      TextViewBindingAdapter.setText(this.timeText, viewModelTime);
    }
  }

  /**
   * The all-ones start is replaced in the constructor, because invalidateAll there assigns 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

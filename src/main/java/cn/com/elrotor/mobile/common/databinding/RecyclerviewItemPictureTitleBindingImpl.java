/*
 * Concrete binding for the picture-and-title item. The constructor maps three views from the
 * layout and calls invalidateAll, which marks the whole layout dirty and requests a rebind.
 * setPictureTitleViewModel, also reached through setVariable with BR.viewModel, stores the model,
 * sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the lock,
 * reads picture and title from the model, and writes both views. mDirtyFlags is shared between
 * setters and the binding pass and is guarded by the object lock.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.BR;
import cn.com.elrotor.mobile.common.views.picturetitleview.PictureTitleViewModel;

public class RecyclerviewItemPictureTitleBindingImpl extends RecyclerviewItemPictureTitleBinding {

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
  private final ImageView pictureImage;
  @NonNull
  private final TextView titleText;

  public RecyclerviewItemPictureTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gathers 3 views: index 0 the root LinearLayout, index 1 the picture ImageView,
    // index 2 the title TextView, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecyclerviewItemPictureTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With local field count 0 no observable is registered, so edits to the model's picture or
    // title show only after the model is set again.
    super(bindingComponent, root, 0
        );
    this.layoutRoot = (LinearLayout) bindings[0];
    // Each view's tag is cleared once matched, and setRootTag then links the root view to this
    // binding.
    this.layoutRoot.setTag(null);
    this.pictureImage = (ImageView) bindings[1];
    this.pictureImage.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    setRootTag(root);
    // Sets flags to 0x2, overriding the all-ones initial value, so the first pass clears both
    // views to null when no model has been set.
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
      // BR.viewModel is the only id handled; others return false. A non-PictureTitleViewModel
      // value fails the cast with ClassCastException.
      if (BR.viewModel == variableId) {
      setPictureTitleViewModel((PictureTitleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPictureTitleViewModel(
      @Nullable PictureTitleViewModel pictureTitleViewModel) {
    this.pictureTitleViewModel = pictureTitleViewModel;
    synchronized(this) {
        // OR-ing preserves a pending 0x2; either bit triggers the full rewrite in executeBindings.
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
    // Taking and zeroing the flags under the lock means a setter during this pass raises a fresh
    // bit and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String pictureTitleViewModelTitle = null;
    java.lang.String pictureTitleViewModelPicture = null;
    cn.com.elrotor.mobile.common.views.picturetitleview.PictureTitleViewModel pictureTitleViewModel = this.pictureTitleViewModel;

    // Example: after invalidateAll flags are 0x2, and 0x2 & 0x3 = 0x2, so both fields are read;
    // when flags are 0 neither view is written.
    if ((dirtyFlags & 0x3L) != 0) {



        // Picture and title are read from the same local snapshot of the model; a null model
        // leaves both null.
        if (pictureTitleViewModel != null) {
          // read pictureTitleViewModel.title
          pictureTitleViewModelTitle = pictureTitleViewModel.title;
          // read pictureTitleViewModel.picture
          pictureTitleViewModelPicture = pictureTitleViewModel.picture;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Both views are written in one pass, the picture passed as a string to
      // ImageViewBindingAdapter.setImageUri and the title to TextViewBindingAdapter.d.
      ImageViewBindingAdapter.setImageUri(this.pictureImage, pictureTitleViewModelPicture);
      TextViewBindingAdapter.d(this.titleText, pictureTitleViewModelTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): pictureTitleViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Concrete binding for the title-only item. Construction maps the layout's two views and calls
 * invalidateAll to mark everything dirty and request a rebind. setTitleViewModel, or setVariable
 * with BR.viewModel, stores the model, raises bit 0x1 and requests a rebind. executeBindings then
 * atomically takes and clears the flags, reads the model's title and hands it to
 * TextViewBindingAdapter.d. Setters and the binding pass share only mDirtyFlags, which is accessed
 * while synchronized on this.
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
import android.widget.TextView;

import cn.com.elrotor.mobile.common.BR;
import cn.com.elrotor.mobile.common.views.titleview.TitleViewModel;

public class RecyclerviewItemTitleBindingImpl extends RecyclerviewItemTitleBinding {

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
  private final TextView titleText;

  public RecyclerviewItemTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns 2 views: index 0 the root LinearLayout and index 1 the title TextView,
    // cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RecyclerviewItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observed local fields, so a changed title inside the same model reaches the view only
    // after another setter call or invalidateAll.
    super(bindingComponent, root, 0
        );
    this.layoutRoot = (LinearLayout) bindings[0];
    // Clearing tags removes the lookup markers; setRootTag afterwards binds the root view to this
    // instance.
    this.layoutRoot.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    // Overrides the all-ones initial flags with 0x2, so the first pass always writes the title,
    // null if no model was set.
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
      // Any id other than BR.viewModel returns false untouched; a value of the wrong type throws
      // ClassCastException.
      if (BR.viewModel == variableId) {
      setTitleViewModel((TitleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleViewModel(@Nullable TitleViewModel titleViewModel) {
    this.titleViewModel = titleViewModel;
    synchronized(this) {
        // OR keeps any pending 0x2; either bit alone satisfies the 0x3 test below.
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
    // Taking and clearing in one locked block means a concurrent setter's bit survives for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String titleViewModelTitle = null;
    cn.com.elrotor.mobile.common.views.titleview.TitleViewModel titleViewModel = this.titleViewModel;

    // Example: after a setter alone flags are 0x1, and 0x1 & 0x3 = 0x1, so the title is read; at
    // flags 0 the text view is not touched.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the title stays null and null is passed on.
        if (titleViewModel != null) {
          // read titleViewModel.title
          titleViewModelTitle = titleViewModel.title;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.d(this.titleText, titleViewModelTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): titleViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

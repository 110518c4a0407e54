/*
 * Writes the title of a LocalLeaderItemViewModel into one TextView. setViewModel and setVariable
 * record the model with dirty bit 0x1 and request a rebind. invalidateAll uses bit 0x2.
 * executeBindings takes and clears both bits under the lock, then sets the text from the model's
 * title field, or null when no model is set. The constructor invalidates, so the first pass writes
 * the text even before a model arrives.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.com.elrotor.mobile.xhnnews.BR;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.itemview.LocalLeaderItemViewModel;

public class NewsListItemLocalLeaderBindingImpl extends NewsListItemLocalLeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    private final LinearLayout rootLayout;

    public NewsListItemLocalLeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private NewsListItemLocalLeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // Clears the title view's tag after mapping, as it is now held in titleText.
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets a later bind on this root return this same instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single
                // full-invalidation bit.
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
        // Returns true only for the viewModel id. Callers can use false to see that the id does
        // not belong here.
        if (BR.viewModel == variableId) {
            setViewModel((LocalLeaderItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocalLeaderItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Keeps a pending 0x2 intact. After construction plus setViewModel the flags are 0x3.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocalLeaderItemViewModel viewModel = this.mViewModel;
        String titleTextValue = null;

        // Either bit triggers the read. For example, 0x2 alone after invalidateAll gives 0x2 & 0x3
        // = 2, so the text is rewritten from the current model.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // Reads the public title field directly rather than through a getter.
                    titleTextValue = viewModel.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null value reaches the view when the model is null, so the text is rewritten
            // rather than left as it was.
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

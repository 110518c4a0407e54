/*
 * Fills the service entrance: it locates the icon and title views once, then on each binding pass
 * sends getPicurl to the icon through CommonBindingAdapters.setImageUrl and writes getTitle into
 * the text view. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2, and each then
 * requests a rebind. executeBindings snapshots and clears the bits under the lock and writes both
 * views if either bit was set. Edits inside the model are not observed, so they show only after
 * the model is set again or invalidateAll is called.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.zhengwu.BR;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZWAppentranceItemViewModel;

public class WzAppentranceItemBindingImpl extends WzAppentranceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Both child views carry expressions, so none is looked up by id.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    private final LinearLayout rootLayout;

    public WzAppentranceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 3: root, icon and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private WzAppentranceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The tags on the bound views and the root are cleared once mapping has found them.
        this.entryIcon.setTag(null);
        this.entryTv.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing; that bit alone passes the 0x3 test in
                // executeBindings.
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

    /**
     * True only for BR.viewModel; for that id, a value of another type fails the cast with
     * ClassCastException, and other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ZWAppentranceItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ZWAppentranceItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the new model at once; the views change when the requested pass runs,
        // or at once through executePendingBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable field is registered, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a concurrent setViewModel set its bit
        // again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZWAppentranceItemViewModel viewModel = this.mViewModel;
        String entryIconValue = null;
        String entryTvValue = null;

        // Example: a new model gives 0x1 & 0x3 = 0x1, so both getters run; with a null model both
        // values stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    entryIconValue = viewModel.getPicurl();
                    entryTvValue = viewModel.getTitle();
                }
        }
        // Null values are still passed on, so a null model clears the title text; what the icon
        // then shows depends on setImageUrl.
        if ((dirtyFlags & 0x3L) != 0) {
            CommonBindingAdapters.setImageUrl(this.entryIcon, entryIconValue);
            TextViewBindingAdapter.setText(this.entryTv, entryTvValue);
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * The model reaches the views along two paths. setViewModel stores it and moves the observer to
 * its isSelected, and a change of that observable comes back through onFieldChange. Both paths
 * only set a bit in mDirtyFlags and request a rebind. executeBindings then clears all bits and
 * rewrites both the text and the selected state, whichever bit fired.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.TitleGridViewModel;

/**
 * Binds title_grid_view: the title shows the group's title, and the title line is selected
 * (highlighted) while viewModel.isSelected is set; isSelected is observed (local field 0).
 */
public class TitleGridViewBindingImpl extends TitleGridViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Title and grid are found by their ids as slots 1 and 2; the root, slot 0, is found by
        // its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_grid_title, 1);
        sViewsWithIds.put(R.id.title_grid_grid, 2);
    }

    public TitleGridViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleGridViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the registration for viewModel.isSelected.
        super(bindingComponent, root, 1
            , (cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherGridView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means rebind all, 0x2 a new view model, and 0x1 a change of isSelected.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 1 is "viewModel" (DataBinderMapperImpl.InnerBrLookup).
        if (1 == variableId) {
            setViewModel((TitleGridViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TitleGridViewModel viewModel) {
        this.mViewModel = viewModel;
        // Drops the observer on the previous model's isSelected before watching the new one; a
        // null model only drops it.
        updateRegistration(0, viewModel == null ? null : viewModel.isSelected);
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the change matters, so it schedules a rebind; for
        // example, isSelected.set(true) leads here, sets 0x1, and the next pass calls
        // setSelected(true).
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        TitleGridViewModel viewModel = mViewModel;
        String title = viewModel == null ? null : viewModel.title;
        // A null model gives null text and an unselected title.
        boolean selected = viewModel != null && viewModel.isSelected.get();
        this.titleText.setText(title);
        this.titleText.setSelected(selected);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}

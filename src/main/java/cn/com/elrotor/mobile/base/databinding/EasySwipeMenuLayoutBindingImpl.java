/*
 * mapBindings walks the inflated tree into a three-slot array using the ids in sViewsWithIds, and
 * the constructor casts slots 1 and 2 into the base fields. With no variables or expressions, a
 * rebind only clears the dirty flag.
 */
package cn.com.elrotor.mobile.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds easy_swipe_menu_layout: slot 0 the root, 1 the content holder, 2 the delete button. */
public class EasySwipeMenuLayoutBindingImpl extends EasySwipeMenuLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.com.elrotor.mobile.base.R.id.main, 1);
        sViewsWithIds.put(cn.com.elrotor.mobile.base.R.id.right, 2);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with a single bit,
     * and hasPendingBindings stays true until executeBindings resets the flags to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EasySwipeMenuLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EasySwipeMenuLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

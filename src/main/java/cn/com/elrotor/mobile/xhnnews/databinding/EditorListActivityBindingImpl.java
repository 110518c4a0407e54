/*
 * Fills the editors' page binding by letting mapBindings gather the root and five views into a
 * numbered slot array. The private constructor then reorders the slots into the parent's
 * alphabetical parameter list. The layout declares no variables. The dirty flags therefore only
 * track the single pending pass that the constructor requests, which executeBindings clears
 * without binding anything.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binds editor_list_activity, which has no data variables.
 */
public class EditorListActivityBindingImpl extends EditorListActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots follow the layout's order (app bar 1, collapsing toolbar 2, toolbar 3, title
        // 4, feedback 5); with the root in slot 0, that makes 6 slots.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.feedback_button, 5);
    }
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public EditorListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditorListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered for the parent: feedback_button, in slot 5, goes third as
        // feedbackButton, and toolbar, in slot 3, goes last. A view of a different type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // The root, in slot 0, must be a CoordinatorLayout for this cast to succeed.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flags makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set here, but Java runs this initializer after super(...) and before the
     * constructor body, so invalidateAll leaves the value at 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

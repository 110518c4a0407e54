/*
 * Builds the video living binding from an inflated view tree and tracks whether a rebind is
 * pending. The public constructor has mapBindings gather the views into a three-slot array, and
 * the private constructor casts each slot into a parent field. No variables are bound, so
 * executeBindings only resets the dirty flags.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnmedia.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityVideoLivingBindingImpl extends ActivityVideoLivingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; 1 the refresh layout, 2 the list.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must agree with the casts in the private constructor; slot 0 needs no
        // entry because it holds the root.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityVideoLivingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityVideoLivingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (SmartRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Clears the root's layout tag that mapBindings reads, then setRootTag ties the root view
        // to this binding so the binding can be looked up from the view.
        this.rootLl.setTag(null);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones and is set to 1 by invalidateAll in the constructor. While it is
     * non-zero, hasPendingBindings reports true; executeBindings sets it to zero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

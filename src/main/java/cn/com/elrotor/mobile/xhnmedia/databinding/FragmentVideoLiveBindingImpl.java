/*
 * Builds the live home list binding, whose root view is itself the SmartRefreshLayout. mapBindings
 * fills a two-slot array from the view tree, and the private constructor casts the slots into the
 * parent's fields. The dirty flags only record whether a rebind is pending, since no variables are
 * bound.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnmedia.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentVideoLiveBindingImpl extends FragmentVideoLiveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root (the refresh layout), slot 1 the list.
        sViewsWithIds = new SparseIntArray();
        // Only the list needs an id entry; the root fills slot 0 without one.
        sViewsWithIds.put(R.id.rv, 1);
    }

    public FragmentVideoLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentVideoLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not the slot order: bindings[1] is
        // the RecyclerView passed as rv, and bindings[0] is the root passed as srlList.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (SmartRefreshLayout) bindings[0]
            );
        this.srlList.setTag(null);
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}

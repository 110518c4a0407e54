/*
 * Creates the binding for usergrow_today_sign_success. mapBindings fills a four-slot array from
 * the id map, and the constructor casts slots 1 to 3 into the parent's three text fields. It then
 * clears the root's tag and replaces it with this binding. Dirty state starts as all ones,
 * invalidateAll narrows it to 0x1 and schedules a rebind, and the bind pass resets it to zero.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/** The binding of usergrow_today_sign_success: view references only, no variables or expressions. */
public class UsergrowTodaySignSuccessBindingImpl extends UsergrowTodaySignSuccessBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the others follow the constructor's parameter order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.btn_login, 3);
    }

    public UsergrowTodaySignSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the root plus the three mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UsergrowTodaySignSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Any tag the root carried from inflation is cleared before setRootTag stores this binding
        // on it.
        root.setTag(null);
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
        // Accepts no variable id and reports each one as unhandled.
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}

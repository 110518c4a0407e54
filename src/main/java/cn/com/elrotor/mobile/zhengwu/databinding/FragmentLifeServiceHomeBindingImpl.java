/*
 * Concrete binding for fragment_life_service_home, a layout with no variables or binding
 * expressions. The public constructor has mapBindings collect the views into a two-slot array: the
 * root LinearLayout goes in slot 0 and the RecyclerView in slot 1. It then passes the RecyclerView
 * to the abstract parent and schedules one rebind. The dirty-flag bookkeeping only tracks whether
 * that rebind is still pending, because executeBindings has nothing to update.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.zhengwu.R;

public class FragmentLifeServiceHomeBindingImpl extends FragmentLifeServiceHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Registers recycler_view at index 1 of the bindings array. Index 0 is the root layout.
        viewIdMap.put(R.id.recycler_view, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentLifeServiceHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, indices 0 and 1. The count must exceed the highest index put into viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private FragmentLifeServiceHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the root view by inflation. setRootTag then records this binding
        // on root, so later bind calls can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately. Any
                // nonzero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            // Returns true for any variableId and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // mDirtyFlags is read and zeroed under the same lock invalidateAll uses, so a request made
        // after this point stays set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skip the update section in this layout because there are no bindings used.
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

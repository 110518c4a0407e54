/*
 * Concrete binding for item_leader_editor. It resolves the banner, refresh button and refresh
 * container by id into the bindings array and hands them to the abstract constructor. It declares
 * no variables, so executeBindings only clears the dirty flags that invalidateAll sets.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner.EditorBannerView;

public class ItemLeaderEditorBindingImpl extends ItemLeaderEditorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 to 3 follow the constructor's argument order. Reordering these entries would
        // cast views into the wrong fields.
        viewIdMap.put(R.id.editor_banner, 1);
        viewIdMap.put(R.id.refresh_button, 2);
        viewIdMap.put(R.id.refresh_layout, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ItemLeaderEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 gives room for the root in slot 0 plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private ItemLeaderEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditorBannerView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            );
        // Slot 0 holds the root LinearLayout, which the abstract class does not expose.
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and schedules one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers everything, because no variable or observable field is tracked.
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
        // No variables exist. It returns true for any id and value, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock makes hasPendingBindings report false afterwards.
            // No views are updated.
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs after the base constructor and before the constructor body resets it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

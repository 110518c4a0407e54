/*
 * Fills the channel-search binding by letting the data-binding base class walk the inflated tree
 * once, then casts the views it found into the parent's fields. The static table maps each view id
 * to a slot in the array that mapBindings returns. The dirty flags start with every bit set, are
 * lowered to 1 by invalidateAll in the constructor, and are cleared when executeBindings runs.
 * executeBindings binds nothing here, because the layout has no variables.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binds activity_dingyue_search, which has no data variables.
 */
public class ActivityDingyueSearchBindingImpl extends ActivityDingyueSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ids take slots 1 to 4; this is why mapBindings is
        // asked for 5 slots, one root plus these four.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.btn_back_id, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.indexable_layout, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityDingyueSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityDingyueSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order: bindings[2] (btn_back_id)
        // goes first, then slots 4, 3 and 1. A view of a different type in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (me.yokeyword.indexablerv.IndexableLayout) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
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
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flags makes hasPendingBindings return false
            // after the first pass.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; Java runs this initializer after super(...) returns and before
     * the constructor body, so the 1 that invalidateAll sets there is not overwritten.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the older news-list binding from the slot array that mapBindings returns for the root and
 * four views, then passes the slots to the parent in its alphabetical parameter order. The layout
 * has no variables. The dirty flags only mark the one rebind pass that the constructor requests,
 * and executeBindings clears that mark without binding anything.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binds fragment_mvp_news_list, which has no data variables.
 */
public class FragmentMvpNewsListBindingImpl extends FragmentMvpNewsListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots follow the layout's nesting (tips frame 1, refresh layout 2, list 3,
        // new-content bar 4); with the root in slot 0, that makes 5 slots.
        sViewsWithIds.put(R.id.tips_container, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.linear_find_new, 4);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentMvpNewsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentMvpNewsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the reverse of the slots: linear_find_new, in slot 4, goes first, and
        // tips_container, in slot 1, goes last. A view of a different type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        // The root, in slot 0, must be a FrameLayout for this cast to succeed.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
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
        // No variables exist in this layout, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state that invalidateAll started.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set here, but this initializer runs before the constructor body, so
     * invalidateAll leaves the value at 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

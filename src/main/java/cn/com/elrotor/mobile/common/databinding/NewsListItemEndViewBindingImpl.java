/*
 * Creates the binding for news_list_item_end_view by mapping the end text into a two-slot array
 * and tagging the root. Bit 0x1 marks a new viewModel and bit 0x2 a full invalidation, and both
 * setViewModel and invalidateAll schedule a rebind. executeBindings applies nothing and only
 * clears the flags, so setting the model leaves the views unchanged.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;
import android.widget.TextView;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;

/** The binding of news_list_item_end_view: view references and the variable viewModel (no expressions). */
public class NewsListItemEndViewBindingImpl extends NewsListItemEndViewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.end_text, 1);
    }

    public NewsListItemEndViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewsListItemEndViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit and drops any pending 0x1. Nothing is lost, because
            // executeBindings treats every bit alike.
            mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable EndViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORed in, so a pending full invalidation survives: 0x2 becomes 0x3 and stays pending
            // until the bind pass resets it to 0.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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

    /**
     * Starts as all ones, so hasPendingBindings is true from construction until the first bind
     * pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Creates the binding for news_detail_item_nocomment. The text view comes from a three-slot array
 * filled by id. The included title label is found separately by its id and bound as its own
 * ViewTitleLabelBinding before the parent stores it. After tagging the root, the constructor marks
 * all state dirty and schedules a rebind, and the bind pass only clears the flags.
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

/** The binding of news_detail_item_nocomment (titleBar: the included view_title_label's own binding): view references only, no variables or expressions. */
public class NewsDetailItemNocommentBindingImpl extends NewsDetailItemNocommentBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the text view goes through this map, at slot 2; the title label is not listed here.
        sViewsWithIds.put(R.id.no_comment_layout, 2);
    }

    public NewsDetailItemNocommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NewsDetailItemNocommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title label is looked up on the root by R.id.title_bar and passed to
        // ViewTitleLabelBinding.bind, so that binding maps the label's own views rather than this
        // class.
        super(bindingComponent, root, 0
            , ViewTitleLabelBinding.bind(root.findViewById(R.id.title_bar))
            , (TextView) bindings[2]
            );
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

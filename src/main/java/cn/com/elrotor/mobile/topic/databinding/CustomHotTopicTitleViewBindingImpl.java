/*
 * Concrete binding for custom_hot_topic_title_view. mapBindings fills a three-slot array: the root
 * goes in slot 0, and the views with ids all_topic_tv and all_topic_arrow go in slots 1 and 2. The
 * constructor passes these views to the base-class fields. With no variables bound, the dirty flag
 * only tracks a pending rebind, and executeBindings clears it without touching any view.
 */
package cn.com.elrotor.mobile.topic.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.topic.R;

public class CustomHotTopicTitleViewBindingImpl extends CustomHotTopicTitleViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These slot indices must match the casts in the private constructor, which treats slot 1
        // as a TextView and slot 2 as an ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.all_topic_tv, 1);
        sViewsWithIds.put(R.id.all_topic_arrow, 2);
    }
    private long mDirtyFlags = -1L;

    public CustomHotTopicTitleViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private CustomHotTopicTitleViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // rootLayout is the base-class field that super has already set from slot 0, so its tag is
        // cleared here, after the super call.
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Concrete binding for comment_fragment that wires in the included bottom bar as a child binding.
 * mapBindings fills nine slots from the static tables, and the constructor casts them into the
 * fields and registers bottomBar. From then on, invalidation, pending checks, the lifecycle owner
 * and execution all pass on to the child. Flag 0x2 marks a full rebind and flag 0x1 a change
 * reported by bottomBar; executeBindings clears both and then runs the child's bindings.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.BR;
import cn.com.elrotor.mobile.common.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentFragmentBindingImpl extends CommentFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: 0 is the root, 1 the content layout, 2 the include, and 3 to 8 the views
        // with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The bottom_bar include lives inside slot 1, the content layout, and its binding lands in
        // slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"bottom_bar"},
            new int[] {2},
            new int[] {R.layout.bottom_bar});
        // Each index must match the cast in the second constructor; for example, 5 becomes
        // commentSmartLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_title_line, 4);
        sViewsWithIds.put(R.id.comment_smartLayout, 5);
        sViewsWithIds.put(R.id.comment_recyclerview, 6);
        sViewsWithIds.put(R.id.comment_bottom_line, 7);
        sViewsWithIds.put(R.id.comment_translucent, 8);
    }

    public CommentFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public CommentFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is bottomBar and is handled in onFieldChange.
        super(bindingComponent, root, 1
            , (BottomBarBinding) bindings[2]
            , (View) bindings[7]
            , (RecyclerView) bindings[6]
            , (SmartRefreshLayout) bindings[5]
            , (VocTextView) bindings[8]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (VocTextView) bindings[3]
            , (View) bindings[4]
            );
        // Makes this binding the container of bottomBar.
        setContainedBinding(this.bottomBar);
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-rebind flag; the child is invalidated separately just after.
                mDirtyFlags = 0x2L;
        }
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts as pending here.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so observable data in the bottom bar uses the same owner.
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBar((BottomBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBottomBar(BottomBarBinding BottomBar, int fieldId) {
        // Only a change of all fields (BR._all) sets flag 0x1; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the child's pending bindings run.
        executeBindingsOn(bottomBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomBar
        flag 1 (0x2L): null
    flag mapping end*/
}

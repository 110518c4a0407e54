/*
 * Concrete binding that maps the list_item_video tree into two slots: the root FrameLayout in slot
 * 0 and the included ui_video_player binding in slot 1. A long bit mask tracks pending work. Bit
 * 0x1 is set when the nested binding reports a full change, and bit 0x2 is set by invalidateAll.
 * With no layout variables, executeBindings only clears the mask and then runs the nested
 * binding's pending bindings.
 */
package cn.com.elrotor.mobile.video.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.elrotor.mobile.video.BR;
import cn.com.elrotor.mobile.video.R;

public class ListItemVideoBindingImpl extends ListItemVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the two slots. The include is declared on slot 0, the root, and its binding is
        // placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"ui_video_player"},
                        new int[]{1},
                        new int[]{R.layout.ui_video_player});
        sViewsWithIds = null;
    }

    public ListItemVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 2 covers bindings[0] and bindings[1], the indices cast in the constructor
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is the nested player binding, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (UiVideoPlayerBinding) bindings[1]
            );
        // Clears the container's tag before setRootTag tags the root with this binding. The
        // container is the same view as the root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with bit 0x2 rather than OR-ing it in, so an earlier 0x1 is
                // dropped here.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding as well, so a full rebind reaches the player views too.
        videoPlayerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this mask is nonzero or if the nested binding still has
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoPlayerBinding.hasPendingBindings()) {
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
        // Passes the owner on to the nested binding so both follow the same lifecycle.
        videoPlayerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested binding. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoPlayer((UiVideoPlayerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoPlayer(UiVideoPlayerBinding VideoPlayer, int fieldId) {
        // Only a full-change notification (BR._all) sets bit 0x1. A change to a single field
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask under the lock, so changes that arrive during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings as part of this binding's pass.
        ViewDataBinding.executeBindingsOn(videoPlayerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoPlayer
        flag 1 (0x2L): null
        flag mapping end*/
}

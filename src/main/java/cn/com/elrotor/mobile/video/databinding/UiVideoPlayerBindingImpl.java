/*
 * Concrete binding for ui_video_player. A static table gives each of 21 view ids a slot number.
 * mapBindings fills a 22-element array by walking the root view, and the constructor casts each
 * slot into the parent's fields. The layout has no variables, observed fields or includes, so the
 * dirty mask uses one bit, and executeBindings only clears it.
 */
package cn.com.elrotor.mobile.video.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.elrotor.mobile.video.R;

public class UiVideoPlayerBindingImpl extends UiVideoPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so no slots are reserved for nested bindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids take
        // slots 1 to 21.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices cast in the constructor. For example, iv_pic
        // goes to slot 1 and is cast to ImageView for ivPic.
        sViewsWithIds.put(R.id.iv_pic, 1);
        sViewsWithIds.put(R.id.ll_top, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.btn_close_up, 5);
        sViewsWithIds.put(R.id.btn_fav, 6);
        sViewsWithIds.put(R.id.btn_share, 7);
        sViewsWithIds.put(R.id.btn_play, 8);
        sViewsWithIds.put(R.id.tv_duration, 9);
        sViewsWithIds.put(R.id.loading_view, 10);
        sViewsWithIds.put(R.id.btn_lock, 11);
        sViewsWithIds.put(R.id.vf_bottom, 12);
        sViewsWithIds.put(R.id.ll_bottom, 13);
        sViewsWithIds.put(R.id.play_progress, 14);
        sViewsWithIds.put(R.id.play_start, 15);
        sViewsWithIds.put(R.id.seekbar, 16);
        sViewsWithIds.put(R.id.duration, 17);
        sViewsWithIds.put(R.id.btn_switch, 18);
        sViewsWithIds.put(R.id.seekbar_bottom, 19);
        sViewsWithIds.put(R.id.iv_cover, 20);
        // bottom_bar takes the highest slot, 21, and becomes the first constructor argument,
        // bottomBar.
        sViewsWithIds.put(R.id.bottom_bar, 21);
    }

    public UiVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots, the root plus 21 ids; this must exceed the highest index cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private UiVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange never sees a field id.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.SeekBar) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ViewFlipper) bindings[12]
            );
        // Clears the root view's tag before setRootTag tags it with this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it stands for a full invalidation.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields the switch has no cases, so every change notification returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask under the lock. Nothing else runs, because the layout has
            // no expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}

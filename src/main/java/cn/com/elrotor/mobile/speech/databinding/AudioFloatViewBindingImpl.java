/*
 * Concrete binding for audio_float_view: the constructor maps the inflated view tree into an array
 * indexed by the slots in sViewsWithIds, hands those views to the parent, and schedules a first
 * rebind. The only variable, viewModel, is stored without marking anything dirty, and
 * executeBindings only clears the dirty flags, so no view property is written from the model.
 * Access to mDirtyFlags is guarded by synchronized(this) in invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package cn.com.elrotor.mobile.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel;
import cn.com.elrotor.mobile.speech.BR;
import cn.com.elrotor.mobile.speech.R;

public class AudioFloatViewBindingImpl extends AudioFloatViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0, read by the second
        // constructor as the root FrameLayout, needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audioBackground, 1);
        sViewsWithIds.put(R.id.ivCover, 2);
        sViewsWithIds.put(R.id.audio_content, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivPlay, 5);
        sViewsWithIds.put(R.id.ivNext, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
    }

    public AudioFloatViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AudioFloatViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[0]
            , (VocTextView) bindings[4]
            );
        // The root's layout tag is cleared before setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L sets bit 1; no code here tests single bits, so any nonzero value makes
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.viewModel, so callers can tell the variable was
        // not handled.
        if (BR.viewModel == variableId) {
            setViewModel((AiBroadcastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AiBroadcastViewModel ViewModel) {
        // Neither changes mDirtyFlags nor requests a rebind; the value is only kept for
        // getViewModel.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x2L.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

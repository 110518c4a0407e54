/*
 * Fills the e-paper binding by having the base class's mapBindings walk the inflated tree once and
 * return the views in numbered slots. The static table decides which id lands in which slot, and
 * the private constructor casts the slots into the parent's fields. The dirty flags start all set,
 * are reset to 1 by invalidateAll in the constructor and are cleared by executeBindings.
 * executeBindings has nothing to bind, because the layout declares no variables.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binds activity_news_paper_v2, which has no data variables.
 */
public class ActivityNewsPaperV2BindingImpl extends ActivityNewsPaperV2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the seven ids take slots 1 to 7, and mapBindings is asked for 8
        // slots.
        sViewsWithIds.put(R.id.btnAiBroadcast, 1);
        sViewsWithIds.put(R.id.common_left, 2);
        sViewsWithIds.put(R.id.iv_refresh_r, 3);
        sViewsWithIds.put(R.id.iv_share_r, 4);
        sViewsWithIds.put(R.id.paper_tab_container, 5);
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.web_container, 7);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityNewsPaperV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityNewsPaperV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the slot numbers happen to run in the same order as the parent's parameters; for
        // example, bindings[5] is paper_tab_container and becomes paperTabContainer. A view of
        // another type throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            );
        // The root, in slot 0, must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding to the root.
        this.mboundView0.setTag(null);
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
     * Every bit is set here, but Java runs this initializer before the constructor body, so
     * invalidateAll leaves the value at 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

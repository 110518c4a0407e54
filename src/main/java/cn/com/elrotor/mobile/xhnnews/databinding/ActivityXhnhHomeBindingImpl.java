/*
 * Fills the self-media home binding from the slot array that mapBindings returns. Unlike the other
 * bindings here it keeps no separate root field, because the root in slot 0 goes straight into
 * layoutRoot. The layout declares no variables. The dirty flags only record the single rebind pass
 * that the constructor requests, which executeBindings clears without binding anything.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binds activity_xhnh_home, which has no data variables; the root is layoutRoot.
 */
public class ActivityXhnhHomeBindingImpl extends ActivityXhnhHomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 5 after the root's slot 0, so mapBindings is asked for 6 slots.
        sViewsWithIds.put(R.id.xhnh_home_btn_apply, 1);
        sViewsWithIds.put(R.id.xhnh_home_btn_back, 2);
        sViewsWithIds.put(R.id.xhnh_home_view_pager, 3);
        sViewsWithIds.put(R.id.xhnh_home_tab_layout, 4);
        sViewsWithIds.put(R.id.xhnh_home_title_bar, 5);
    }

    public ActivityXhnhHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityXhnhHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed third, as layoutRoot, because the parent's parameters are alphabetical;
        // for example, view_pager in slot 3 becomes mViewPager and the title bar in slot 5 comes
        // last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.angcyo.tablayout.DslTabLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The root is reached through layoutRoot, which is the same object as root, so its tag is
        // cleared before setRootTag uses it.
        this.layoutRoot.setTag(null);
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
            // There is nothing to bind; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set here, but this initializer runs before the constructor body, so
     * invalidateAll leaves the value at 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

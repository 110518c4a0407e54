/*
 * Concrete binding for activity_main. It finds its ten views in one pass at construction: slot 0
 * is the root, and slots 1 to 9 come from the IDs in VIEWS_WITH_IDS. The layout declares no
 * variables or observable fields, so setVariable and onFieldChange store nothing. dirtyFlags only
 * records whether a rebind is pending. The constructor ends with invalidateAll, which schedules
 * executeBindings, and that call simply clears the flag.
 */
package com.evnedor.wxhn.activity.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.wxhn.widget.FragmentTabHost;

import com.evnedor.wxhn.activity.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Maps each view ID to its index in the bindings array. Index 0 is not listed because it holds
     * the tagged root view.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Starts with all bits set, so hasPendingBindings is true before any binding has run.
     */
    private long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        VIEWS_WITH_IDS.put(R.id.main_drawerlayout, 1);
        VIEWS_WITH_IDS.put(R.id.tabhost, 2);
        VIEWS_WITH_IDS.put(android.R.id.tabs, 3);
        VIEWS_WITH_IDS.put(android.R.id.tabcontent, 4);
        VIEWS_WITH_IDS.put(R.id.gotTop_ll_main, 5);
        VIEWS_WITH_IDS.put(R.id.gotop_ll, 6);
        VIEWS_WITH_IDS.put(R.id.tab_tv, 7);
        VIEWS_WITH_IDS.put(R.id.gotop_ll_fill, 8);
        VIEWS_WITH_IDS.put(R.id.guide_vf, 9);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 10 is the root plus the nine IDs mapped above. Raising an ID's index to 10 or
        // more would overflow the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor. For example, bindings[5] is
        // gotTop_ll_main and bindings[0] is the root FrameLayout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (View) bindings[8]
                , (ViewFlipper) bindings[9]
                , (RelativeLayout) bindings[1]
                , (FrameLayout) bindings[0]
                , (FontTextView) bindings[7]
                , (FrameLayout) bindings[4]
                , (FragmentTabHost) bindings[2]
                , (TabWidget) bindings[3]
        );
        // Clears the root's binding tag, then setRootTag stores this binding on the root so that a
        // later lookup from the view finds it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a concurrent invalidateAll is not lost.
        // With no expressions, nothing else runs.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit so that a binding is pending, and requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

/*
 * Implements the fragment_local_home binding as a plain view lookup: a static id map ties nine
 * view ids to array slots, mapBindings fills an 11-slot array, and the private constructor casts
 * each slot into its field. Nothing is bound from data, so a rebind only clears the dirty flag and
 * onFieldChange never reports a change.
 */
package cn.com.elrotor.mobile.local.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.local.R;

public class FragmentLocalHomeBindingImpl extends FragmentLocalHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids here place views by id into slots 2 to 10; slots 0 and 1 are not listed and are the
        // two views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 2);
        sViewsWithIds.put(R.id.city_selection, 3);
        sViewsWithIds.put(R.id.city_name, 4);
        sViewsWithIds.put(R.id.local_arrow, 5);
        sViewsWithIds.put(R.id.tab_linear_layout, 6);
        sViewsWithIds.put(R.id.fragment_indicaor_tabLayout, 7);
        sViewsWithIds.put(R.id.iv_dingyue_for_2, 8);
        sViewsWithIds.put(R.id.iv_dingyue, 9);
        sViewsWithIds.put(R.id.fragment_indicaor_viewpager, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public FragmentLocalHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentLocalHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since no observable is tracked.
        super(bindingComponent, root, 0
            , (FontTextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (MySmartTabLayout) bindings[7]
            , (ViewPager) bindings[10]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (AppCompatImageView) bindings[5]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[2]
            );
        // The root LinearLayout has no public field, so it is kept privately to clear its tag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only marks a pending rebind; there are no views for it to refresh.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole rebind, after which hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

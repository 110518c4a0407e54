/*
 * Concrete binding for fragment_service_home, a layout with no variables or binding expressions.
 * The public constructor has mapBindings fill a seventeen-slot array: slot 0 holds the root
 * LinearLayout, slot 1 the RelativeLayout content container, and slots 2 to 16 the views whose ids
 * are registered in viewIdMap. Those fifteen views are cast and passed to the parent constructor,
 * the two containers are kept privately, and one rebind is requested. executeBindings only clears
 * the dirty flags, since there is nothing to update.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.zhengwu.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xyz.santeri.wvp.WrappingViewPager;

public class FragmentServiceHomeBindingImpl extends FragmentServiceHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each id's number is its index in the bindings array. For example, top_bar maps to 2, so
        // bindings[2] is cast to LinearLayout and becomes topBar.
        viewIdMap.put(R.id.top_bar, 2);
        viewIdMap.put(R.id.explore_toolbar_id, 3);
        viewIdMap.put(R.id.common_right, 4);
        viewIdMap.put(R.id.smartLayout, 5);
        viewIdMap.put(R.id.scrollview_id, 6);
        viewIdMap.put(R.id.head_view, 7);
        viewIdMap.put(R.id.past_record_layout, 8);
        viewIdMap.put(R.id.horizontal_recyclerview, 9);
        viewIdMap.put(R.id.provice_service_layout, 10);
        viewIdMap.put(R.id.left_tag, 11);
        viewIdMap.put(R.id.area_tv, 12);
        viewIdMap.put(R.id.service_recyclerview, 13);
        viewIdMap.put(R.id.fragment_indicaor_tabLayout, 14);
        viewIdMap.put(R.id.top_line, 15);
        viewIdMap.put(R.id.fragment_indicaor_viewpager, 16);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;

    public FragmentServiceHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one more than the highest index used, 16, so every slot from 0 to 16 fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private FragmentServiceHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so the indices jump around:
        // areaTv comes from bindings[12] and commonRight from bindings[4]. Pairing a cast with the
        // wrong index throws ClassCastException for a mismatched type, or silently binds the wrong
        // view for a matching one.
        super(bindingComponent, root, 0
            , (TextView) bindings[12]
            , (ImageButton) bindings[4]
            , (FontTextView) bindings[3]
            , (MySmartTabLayout) bindings[14]
            , (WrappingViewPager) bindings[16]
            , (FrameLayout) bindings[7]
            , (RecyclerView) bindings[9]
            , (View) bindings[11]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (NestedScrollView) bindings[6]
            , (RecyclerView) bindings[13]
            , (SmartRefreshLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (View) bindings[15]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no entry in viewIdMap and no public field. It is held privately and has its
        // tag cleared like the root.
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used in this class. It marks that a rebind was requested.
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
            // Accepts any variableId and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing mDirtyFlags in one synchronized block means a flag set by a later
        // invalidateAll survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skip the update section in this layout because there are no bindings used.
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the personal page layout's views to the fields of FragmentXhnhPersonalBinding and runs the
 * data-binding dirty-flag cycle for them. A static table maps each view id to a slot in the array
 * that mapBindings fills from the inflated tree. The second constructor then passes those slots to
 * the superclass in its parameter order, which is not slot order. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under this object's lock: invalidation
 * sets a bit and asks for a rebind, the check reads it, and execution clears it without writing
 * any view. The personalPageData variable is accepted and stored but takes no part in that cycle.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.BR;
import cn.com.elrotor.mobile.xhnnews.R;

public class FragmentXhnhPersonalBindingImpl extends FragmentXhnhPersonalBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout brings in no included layouts through binding.
        sIncludes = null;
        // Slot 0 is not listed because it belongs to the root view, so the ids take slots 1
        // through 26 and the array size passed to mapBindings is 27.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.headerview_and_tablayout, 2);
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.im_bg, 4);
        sViewsWithIds.put(R.id.content_view, 5);
        sViewsWithIds.put(R.id.personal_info, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.vf_focus, 8);
        sViewsWithIds.put(R.id.num_layout, 9);
        sViewsWithIds.put(R.id.tvZuoPinNum, 10);
        sViewsWithIds.put(R.id.tvFansNum, 11);
        sViewsWithIds.put(R.id.tvDesc, 12);
        sViewsWithIds.put(R.id.tv_ip_location, 13);
        sViewsWithIds.put(R.id.ivHead, 14);
        sViewsWithIds.put(R.id.header_divider, 15);
        sViewsWithIds.put(R.id.tablayout_ll, 16);
        sViewsWithIds.put(R.id.tab_view, 17);
        sViewsWithIds.put(R.id.tabLayout, 18);
        sViewsWithIds.put(R.id.mViewPager, 19);
        sViewsWithIds.put(R.id.top_bar, 20);
        sViewsWithIds.put(R.id.btnBack, 21);
        sViewsWithIds.put(R.id.layout_personal, 22);
        sViewsWithIds.put(R.id.im_avatar_little, 23);
        sViewsWithIds.put(R.id.tv_title_little, 24);
        sViewsWithIds.put(R.id.vf_focus_little, 25);
        sViewsWithIds.put(R.id.btn_share, 26);

    }

    public FragmentXhnhPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once, putting each view whose id is in sViewsWithIds at its mapped
        // slot, then hands the filled array to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentXhnhPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so each cast picks its slot by id:
        // btnBack at 21 goes first, btn_share at 26 goes second, and the root RelativeLayout at
        // slot 0 becomes rootLayout. A slot holding a view of another type throws
        // ClassCastException here, and the 0 declares no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.angcyo.tablayout.DslTabLayout) bindings[18]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (cn.com.elrotor.mobile.common.views.ExpandableTextViewV2) bindings[12]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[11]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[13]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[7]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[24]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[10]
            , (android.widget.ViewFlipper) bindings[8]
            , (android.widget.ViewFlipper) bindings[25]
            );
        // Clears the tag that the mapping step read from the root layout, and setRootTag then
        // records this binding on the root view so later bind calls on that view can find it.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, replacing that with a
        // single bit and scheduling the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 0x2L is the only bit this class sets.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released; the rebind it requests ends in executeBindings, which
        // clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag set by invalidateAll on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.personalPageData is accepted. Any other id returns false, and a value of the wrong type throws
        // ClassCastException on the cast.
        if (BR.personalPageData == variableId) {
            setPersonalPageData((cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoPersonalPageData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPersonalPageData(@Nullable cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoPersonalPageData PersonalPageData) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it, so the views do not change.
        this.personalPageData = PersonalPageData;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, because the local field count is 0, so there is no change
        // to react to and false reports none.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole step and no view is written; hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

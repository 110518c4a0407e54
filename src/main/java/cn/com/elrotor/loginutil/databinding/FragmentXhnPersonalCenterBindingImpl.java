/*
 * Holds the views of the personal center fragment layout for data binding, with no bound variables
 * and no observed fields. The static table gives each view id a slot. The public constructor has
 * mapBindings fill a 56-slot array from the inflated root. The second constructor casts those
 * slots into the parent class's view fields and wraps slot 1 as the included head binding.
 * Rebinding is tracked by mDirtyFlags under this object's lock: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.loginutil.R;

public class FragmentXhnPersonalCenterBindingImpl extends FragmentXhnPersonalCenterBinding {

    /**
     * No included layouts are declared through this table; the head layout in slot 1 is wrapped by
     * hand in the constructor instead.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * mapBindings reads this table to place each view found under the root into its slot; it is
     * shared by every instance and filled once when the class loads.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The slot numbers must agree with
        // the casts in the constructor. Slots 0 and 1 are not listed here, and the constructor
        // reads them as the root layout and the included head layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.vf_login_layout, 3);
        sViewsWithIds.put(R.id.btn_login_register, 4);
        sViewsWithIds.put(R.id.center_head_img, 5);
        sViewsWithIds.put(R.id.pc_username, 6);
        sViewsWithIds.put(R.id.personal_username_arrow, 7);
        sViewsWithIds.put(R.id.jifen_layout, 8);
        sViewsWithIds.put(R.id.jifen_tv, 9);
        sViewsWithIds.put(R.id.login_tishi_tv, 10);
        sViewsWithIds.put(R.id.im_jifenrenwu, 11);
        sViewsWithIds.put(R.id.sign_vf, 12);
        sViewsWithIds.put(R.id.card_test_view, 13);
        sViewsWithIds.put(R.id.pc_my_message, 14);
        sViewsWithIds.put(R.id.pc_my_message_ll, 15);
        sViewsWithIds.put(R.id.personal_message_icon, 16);
        sViewsWithIds.put(R.id.message_num, 17);
        sViewsWithIds.put(R.id.message_red_dot, 18);
        sViewsWithIds.put(R.id.pc_focus, 19);
        sViewsWithIds.put(R.id.personal_focus_icon, 20);
        sViewsWithIds.put(R.id.my_collection_layout, 21);
        sViewsWithIds.put(R.id.personal_collection_icon, 22);
        sViewsWithIds.put(R.id.pc_comment_layout, 23);
        sViewsWithIds.put(R.id.personal_comment_icon, 24);
        sViewsWithIds.put(R.id.view_shadow, 25);
        sViewsWithIds.put(R.id.function_section_layout, 26);
        sViewsWithIds.put(R.id.tv_function_section, 27);
        sViewsWithIds.put(R.id.function_recyclerview, 28);
        sViewsWithIds.put(R.id.service_section_layout, 29);
        sViewsWithIds.put(R.id.tv_service_section, 30);
        sViewsWithIds.put(R.id.service_recyclerview, 31);
        sViewsWithIds.put(R.id.user_manager_layout, 32);
        sViewsWithIds.put(R.id.im_ser_manager, 33);
        sViewsWithIds.put(R.id.tv_ser_manager, 34);
        sViewsWithIds.put(R.id.tv_desc, 35);
        sViewsWithIds.put(R.id.im_ser_manager_arrow, 36);
        sViewsWithIds.put(R.id.font_set_layout, 37);
        sViewsWithIds.put(R.id.im_font_set, 38);
        sViewsWithIds.put(R.id.tv_font_set, 39);
        sViewsWithIds.put(R.id.im_font_set_arrow, 40);
        sViewsWithIds.put(R.id.appearance_mode_layout, 41);
        sViewsWithIds.put(R.id.im_appearance_mode, 42);
        sViewsWithIds.put(R.id.appearance_mode_value, 43);
        sViewsWithIds.put(R.id.im_appearance_mode_arrow, 44);
        sViewsWithIds.put(R.id.helping_center_layout, 45);
        sViewsWithIds.put(R.id.im_helping_center, 46);
        sViewsWithIds.put(R.id.tv_helping_center, 47);
        sViewsWithIds.put(R.id.im_helping_center_arrow, 48);
        sViewsWithIds.put(R.id.user_feedback_layout, 49);
        sViewsWithIds.put(R.id.im_user_feedback, 50);
        sViewsWithIds.put(R.id.tv_user_feedback, 51);
        sViewsWithIds.put(R.id.im_user_feedback_arrow, 52);
        sViewsWithIds.put(R.id.tv_use_days, 53);
        sViewsWithIds.put(R.id.tv_icp, 54);
        sViewsWithIds.put(R.id.tv_xukezheng_num, 55);
    }
    /**
     * Binding for the head layout held in slot 1, or null when mapBindings left that slot empty.
     */
    @Nullable
    public final FragmentMineHeadBinding mboundView1;

    public FragmentXhnPersonalCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 56 entries, indices 0 to 55; the size must stay one
        // above the highest slot in sViewsWithIds (55), or a view mapped to 55 would have no place
        // in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * Takes an array already filled by mapBindings; each index read here must match the slot given
     * to that id in sViewsWithIds, e.g. btn_login_register is put at 4 and read back as
     * bindings[4].
     */
    public FragmentXhnPersonalCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which is why onFieldChange has nothing to handle, then the views
        // in the order of the parent constructor's parameters rather than by slot; a slot holding
        // a different class than its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[41]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[43]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[37]
            , (cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.LinearLayout) bindings[8]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[9]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[10]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[17]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.ViewFlipper) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[35]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[39]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[27]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[47]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[54]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[34]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[30]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[53]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[51]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.ViewFlipper) bindings[3]
            , (android.view.View) bindings[25]
            );
        // The null check keeps bind from being handed a missing view; when slot 1 is empty the
        // head binding stays null, as its @Nullable mark allows.
        this.mboundView1 = bindings[1] != null ? FragmentMineHeadBinding.bind((View) bindings[1]) : null;
        // Clears the tag on the root layout (slot 0), then setRootTag tags root with this binding
        // so it can be looked up again from the view.
        this.relativeLayout4.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested only after every field is set; it also
        // replaces the all-ones starting value of mDirtyFlags with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this keeps the write ordered with the read in hasPendingBindings and the
        // clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the rebind does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a rebind is still owed; after executeBindings clears the flags
        // this returns false until invalidateAll runs again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any variableId and stores nothing, so setting a variable changes no
            // view.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, there is no field change to react to, so no rebind is
        // ever requested from here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags: no view takes a value from a binding expression, so there is
        // nothing else to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 1, and it
     * returns to 0 once executeBindings runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

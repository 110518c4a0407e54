/*
 * Implements the bottom bar binding by mapping its seventeen ids to array slots once, then casting
 * each slot into the matching constructor argument. It has no variables or expressions. Its dirty
 * flag therefore only tracks whether a rebind is pending, and executeBindings does no view work.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/** The binding of bottom_bar: view references only, no variables or expressions. */
public class BottomBarBindingImpl extends BottomBarBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the others follow the constructor's parameter order.
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with the slot its view lands in, so slot 1 here becomes
        // inputBar.
        sViewsWithIds.put(R.id.input_bar, 1);
        sViewsWithIds.put(R.id.input_background, 2);
        // btn_pinglun fills slot 3, which is the commentInput argument.
        sViewsWithIds.put(R.id.btn_pinglun, 3);
        sViewsWithIds.put(R.id.comment_hint, 4);
        sViewsWithIds.put(R.id.right_switcher, 5);
        sViewsWithIds.put(R.id.reply_layout, 6);
        sViewsWithIds.put(R.id.reply_icon, 7);
        sViewsWithIds.put(R.id.reply_count, 8);
        sViewsWithIds.put(R.id.like_layout, 9);
        sViewsWithIds.put(R.id.like_icon, 10);
        sViewsWithIds.put(R.id.support_count, 11);
        sViewsWithIds.put(R.id.share_layout, 12);
        // iv_biaoqing fills slot 13, the iconButton argument. btn_to_detail below fills slot 16,
        // the extraButton argument.
        sViewsWithIds.put(R.id.iv_biaoqing, 13);
        sViewsWithIds.put(R.id.icon_image, 14);
        sViewsWithIds.put(R.id.icon_text, 15);
        sViewsWithIds.put(R.id.btn_to_detail, 16);
        sViewsWithIds.put(R.id.extra_action, 17);
    }

    public BottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 slots hold the root at 0 plus the 17 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view's class in the layout. A slot that points at another kind of
     * view fails here with a ClassCastException.
     */
    private BottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ViewSwitcher) bindings[5]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (TextView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            );
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 asks for one rebind, and requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The bar takes no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view is touched.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for activity_splash. It maps five views by ID when constructed and keeps the
 * root LinearLayout in a private field, because the abstract type does not expose it. With no
 * variables or observable fields, the only state is dirtyFlags. invalidateAll sets that flag, and
 * executeBindings clears it under the object's lock.
 */
package com.evnedor.wxhn.activity.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnedor.wxhn.activity.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits set at creation, so a binding counts as pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        VIEWS_WITH_IDS.put(R.id.start_right_now, 1);
        VIEWS_WITH_IDS.put(R.id.privacy_policy_check_box, 2);
        VIEWS_WITH_IDS.put(R.id.checkbox_value, 3);
        VIEWS_WITH_IDS.put(R.id.privacy_policy_page, 4);
    }

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the root plus four IDs. Adding an ID with index 5 or more would need
        // this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow VIEWS_WITH_IDS. For example, index 2, from privacy_policy_check_box,
        // becomes the ToggleButton privacyCheckBox.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ToggleButton) bindings[2]
                , (TextView) bindings[4]
                , (CardView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's binding tag, then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags atomically, so a concurrent invalidateAll is not lost. No
        // expressions are evaluated.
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
            // Marks a binding as pending before requesting the rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

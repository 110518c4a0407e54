/*
 * Concrete binding for the upload loading layout, with no bindable variables. The constructor maps
 * the root and seven id-tagged views into an eight-slot array and hands each slot to the typed
 * fields in the superclass. It then tags the root and schedules one rebind. Because nothing is
 * bound, executeBindings only clears the dirty flag.
 */
package cn.com.elrotor.composebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MultipleFilesUploadLoadingBindingImpl extends MultipleFilesUploadLoadingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.com.elrotor.composebase.R.id.upload_icon, 1);
        sViewsWithIds.put(cn.com.elrotor.composebase.R.id.tv_title, 2);
        sViewsWithIds.put(cn.com.elrotor.composebase.R.id.message, 3);
        sViewsWithIds.put(cn.com.elrotor.composebase.R.id.loadProgress, 4);
        sViewsWithIds.put(cn.com.elrotor.composebase.R.id.percent, 5);
        sViewsWithIds.put(cn.com.elrotor.composebase.R.id.speed_text, 6);
        sViewsWithIds.put(cn.com.elrotor.composebase.R.id.cancel, 7);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;


    public MultipleFilesUploadLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root plus the seven views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MultipleFilesUploadLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices here must match the numbers in sViewsWithIds; a mismatch would cast the
        // wrong view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared, and setRootTag then records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so mDirtyFlags drops from all bits set to 1
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough because the layout has no variables;
                // executeBindings resets it to 0.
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
        // No variables are declared, so any id is accepted, nothing is stored, and true is
        // reported.
        boolean variableSet = true;
        return variableSet;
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
     * Starts with every bit set so that the binding counts as pending until the first
     * executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the question row: it locates the row's views once, then copies the title, area name and
 * picture URL from ZhengWu_itemViewModel into three of them on each binding pass. setViewModel and
 * invalidateAll only set a bit in mDirtyFlags and request a pass. executeBindings later takes and
 * clears those bits under the object lock, and writes the views when either bit was set. Changes
 * made inside the model after it is set do not start a pass, because no fields are observed; set
 * the model again or call invalidateAll to refresh.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.zhengwu.BR;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWu_itemViewModel;

public class WenzhengListItemBaseBindingImpl extends WenzhengListItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of views that carry no expression to slots 4 to 9 of the bindings array; slot 0
     * is the root and slots 1 to 3 are the expression-bound views.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.like_count_text, 4);
        viewIdMap.put(R.id.like_icon, 5);
        viewIdMap.put(R.id.like_layout, 6);
        viewIdMap.put(R.id.picture_container, 7);
        viewIdMap.put(R.id.reply_text, 8);
        viewIdMap.put(R.id.tag_text, 9);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WenzhengListItemBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus nine child views. A view whose type differs from its
        // cast below fails with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private WenzhengListItemBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        // The tags on the three expression-bound views and the root are cleared once mapping has
        // located them.
        this.titleText.setTag(null);
        this.areaNameText.setTag(null);
        this.pictureView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, so a later lookup on that view returns this
        // instance instead of building another.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if no model is ever set;
        // with a null model the texts are written as null.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x2 alone is enough, since executeBindings tests 0x1 and 0x2
     * together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Returns true only for BR.viewModel. For that id, a value of another type fails the cast with
     * ClassCastException. Any other id leaves the binding unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ZhengWu_itemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ZhengWu_itemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change at once, but the views change only when the
        // scheduled pass runs; executePendingBindings applies it immediately.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable field is registered, so returning false never requests a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setViewModel that arrives during the pass sets
        // its bit again and gets a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZhengWu_itemViewModel viewModel = this.mViewModel;
        String titleTextValue = null;
        String areaNameTextValue = null;
        String pictureViewValue = null;

        // Example: after setViewModel the snapshot is 0x1, and 0x1 & 0x3 = 0x1, so the getters
        // run. After invalidateAll it is 0x2, and 0x2 & 0x3 = 0x2. A snapshot of 0 skips both
        // blocks.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    titleTextValue = viewModel.getTitle();
                    areaNameTextValue = viewModel.getArea_name();
                    pictureViewValue = viewModel.getPics();
                }
        }
        // Null values are written too, so a null model clears the title and area texts and hands
        // null to setImageUrl.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            TextViewBindingAdapter.setText(this.areaNameText, areaNameTextValue);
            CommonBindingAdapters.setImageUrl(this.pictureView, pictureViewValue);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * pass can run.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the question row for wz_list_item_base: it locates all eleven child views once, and on
 * each binding pass copies getTitle and getContent from ZWItemViewModel into tvTitle and
 * tvContent. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2, and each then requests a
 * rebind. executeBindings takes and clears the bits under the lock and writes both texts if either
 * was set. The other nine views get nothing here, and edits inside the model are not observed, so
 * a change shows only after setViewModel or invalidateAll.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.BR;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;

public class WzListItemBaseBindingImpl extends WzListItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 3 to 11 hold views found by id; slots 1 and 2 are the expression-bound title and
     * content, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.pics_layout, 3);
        viewIdMap.put(R.id.pic_layout1, 4);
        viewIdMap.put(R.id.pic_layout2, 5);
        viewIdMap.put(R.id.pic_layout3, 6);
        viewIdMap.put(R.id.iv_pic1, 7);
        viewIdMap.put(R.id.iv_pic2, 8);
        viewIdMap.put(R.id.iv_pic3, 9);
        viewIdMap.put(R.id.tv_status, 10);
        viewIdMap.put(R.id.tv_time_type, 11);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WzListItemBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven child views. A view whose type differs from its cast
        // below fails with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    private WzListItemBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // The tags on the title, content and root are cleared once mapping has located them; the
        // id-only views keep theirs.
        this.tvTitle.setTag(null);
        this.tvContent.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Makes the first pass write both texts even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone passes the 0x3 test in executeBindings.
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
     * True only for BR.viewModel; for that id, a value of another type fails the cast with
     * ClassCastException, and other ids leave the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ZWItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ZWItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of the change at once; the texts update when the requested pass runs, or
        // at once through executePendingBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Nothing is observed, so returning false never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a model set during the pass marks itself dirty
        // again for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZWItemViewModel viewModel = this.mViewModel;
        String tvTitleValue = null;
        String tvContentValue = null;

        // Example: for a model whose title is "A" and whose content is null, a 0x1 snapshot passes
        // the mask, tvTitle shows A and tvContent is cleared. A 0 snapshot leaves both texts
        // unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    tvTitleValue = viewModel.getTitle();
                    tvContentValue = viewModel.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, tvTitleValue);
            TextViewBindingAdapter.setText(this.tvContent, tvContentValue);
        }
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll replaces it with 0x2 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

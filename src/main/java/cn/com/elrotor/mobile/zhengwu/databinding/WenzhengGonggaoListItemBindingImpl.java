/*
 * Concrete binding for wenzheng_gonggao_list_item. mapBindings places the root, titleText and
 * recyclerView into a three-slot array. setViewModel and invalidateAll only set bits in
 * mDirtyFlags and request a rebind, and executeBindings later takes those bits under the lock and
 * writes the view model's title into titleText. Bit 0x1 marks a new view model and 0x2 a full
 * redraw; both lead to the same text write.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.elrotor.mobile.zhengwu.BR;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZhengwuGonggao_list_itemViewModel;

public class WenzhengGonggaoListItemBindingImpl extends WenzhengGonggaoListItemBinding {

    /**
     * No included layouts, so only this layout's own views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * recycler_view has no bound expression, so it is found by id and placed in slot 2. The root
     * and titleText come through binding tags into slots 0 and 1.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.recycler_view, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WenzhengGonggaoListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array size: root, title and recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private WenzhengGonggaoListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Clears the marker tag used to find the view, which frees the tag for other uses.
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so binding that view again reuses it.
        setRootTag(root);
        // Requests a first full bind, so titleText is set, to null if no view model has been given
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-redraw bit; this covers a pending 0x1, since both take the same
                // path.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. A value of the wrong type
     * fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ZhengwuGonggao_list_itemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken; only the flag update is guarded. The title
     * changes when the requested rebind runs, not here.
     */
    @Override
    public void setViewModel(@Nullable ZhengwuGonggao_list_itemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No field of the variable is observed, so a title change inside the view model needs another
     * setViewModel call to appear.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Taking and clearing the bits under the lock means an update made during this pass marks the
     * next one instead of being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZhengwuGonggao_list_itemViewModel viewModel = this.mViewModel;
        String titleTextValue = null;

        // Either bit passes the 0x3 mask; for example, flags 0x2 from the constructor write a null
        // title when no view model is set.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    titleTextValue = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
    }
    /**
     * invalidateAll in the constructor replaces this value with 0x2 before the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

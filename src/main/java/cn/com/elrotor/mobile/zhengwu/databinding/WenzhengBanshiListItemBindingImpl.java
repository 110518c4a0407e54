/*
 * Concrete binding for wenzheng_banshi_list_item. It maps the layout's views into an array, keeps
 * dirty bits in mDirtyFlags, and in executeBindings copies the variable's title into titleView.
 * setViewModel and invalidateAll only set bits and request a rebind. The data binding framework
 * later runs executeBindings, which takes and clears the bits under the object's lock and then
 * writes the view. Bit 0x1 means the view model changed and 0x2 means a full redraw; either one
 * leads to the same single text update.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.BR;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuBanShiListItemViewMode;

public class WenzhengBanshiListItemBindingImpl extends WenzhengBanshiListItemBinding {

    /**
     * No included layouts, so mapBindings resolves views of this layout only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views without a bound expression are found by id: grid_view goes to slot 2 and banshi_list
     * to slot 3. The root and titleView reach slots 0 and 1 through their binding tags, which is
     * why those tags are cleared below.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.grid_view, 2);
        viewIdMap.put(R.id.banshi_list, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WenzhengBanshiListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: root, title, grid and list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private WenzhengBanshiListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (GridView) bindings[2]
            , (ListView) bindings[3]
            );
        // Clears the marker tag the layout used to find this view, which leaves the view's tag
        // free for other uses.
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns it instead of
        // mapping again.
        setRootTag(root);
        // Schedules a first full bind, so titleView is written even before any view model is set;
        // with none set, it gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-redraw bit. A lost 0x1 bit does not matter, because both bits
                // lead to the same update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings has cleared every bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel, which is 1, is accepted. Any other id returns false and changes nothing.
     * A value of another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ZhengWuBanShiListItemViewMode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The lock guards only mDirtyFlags. notifyPropertyChanged tells listeners of this binding
     * about the bindable property, and requestRebind leaves the text update for later instead of
     * writing the view now.
     */
    @Override
    public void setViewModel(@Nullable ZhengWuBanShiListItemViewMode ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Nothing inside the variable is observed, so a changed title in the view model appears only
     * after setViewModel is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Taking and zeroing the bits under the lock means a setViewModel that arrives while the view
     * is being written marks work for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZhengWuBanShiListItemViewMode viewModel = this.mViewModel;
        String titleViewValue = null;

        // Mask 0x3 covers both bits: flags 0x1 after setViewModel and 0x2 after invalidateAll both
        // pass. A null view model leaves the title null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    titleViewValue = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewValue);
        }
    }
    /**
     * The constructor's invalidateAll replaces this starting value with 0x2 before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

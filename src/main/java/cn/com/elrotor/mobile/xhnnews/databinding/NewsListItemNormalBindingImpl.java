/*
 * Binds a normal news item and drives its included bottom-line binding along with it. The view
 * model's title goes to titleText and its content field becomes the picture URL via
 * CommonBindingAdapters.setImageUrl. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on bottomView, so the two bindings are dirtied, queried and
 * rebound as one. Dirty bit 0x1 means a new model and 0x2 a full invalidation. Only these bits
 * decide whether this binding's own views are rewritten.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.xhnnews.BR;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemBottomBinding;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;

public class NewsListItemNormalBindingImpl extends NewsListItemNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Sized for all six binding slots of the layout.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view in slot 0, the root, and its binding fills slot 3.
        includedLayouts.setIncludes(0,
            new String[] {"news_list_item_bottom"},
            new int[] {3},
            new int[] {R.layout.news_list_item_bottom});
    }
    static {
        // flag_view and type_mark_view are found by id into slots 4 and 5, and the constructor
        // clears no tags for them.
        viewIdMap.put(R.id.flag_view, 4);
        viewIdMap.put(R.id.type_mark_view, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public NewsListItemNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, title, picture, included bottom binding, flag view and type-mark view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private NewsListItemNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (NewsListItemBottomBinding) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[5]
            );
        // Marks bottomView as contained in this binding, so its rebind requests go through this
        // parent.
        setContainedBinding(this.bottomView);
        this.titleText.setTag(null);
        this.picView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so a full refresh covers the bottom line.
        bottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when only the included binding is dirty.
        if (bottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NewsNormalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NewsNormalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs the bit in, so flags of 0x2 become 0x3 and no invalidation is lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding uses the same lifecycle.
        bottomView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsNormalViewModel viewModel = this.mViewModel;
        String titleTextValue = null;
        String picViewValue = null;

        // Both bits gate the read. For example, 0x1 & 0x3 = 1 after a new model, so the title and
        // content are taken.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    titleTextValue = viewModel.title;
                    // The picture URL comes from the content field, not the title.
                    picViewValue = viewModel.content;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            CommonBindingAdapters.setImageUrl(this.picView, picViewValue);
        }
        // Runs the included binding's pass after this one, even when this binding had no dirty
        // bits.
        executeBindingsOn(bottomView);
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

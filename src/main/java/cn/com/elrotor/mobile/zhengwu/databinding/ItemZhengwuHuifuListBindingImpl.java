/*
 * Concrete binding for item_zhengwu_huifu_list that copies four strings from a
 * MyWenZhengFollowViewModel into the row's views. Two dirty bits drive it: setViewModel sets 0x1
 * and invalidateAll sets 0x2, and executeBindings updates when either is set under the mask 0x3.
 * The update reads pics, content, title and create_time from the model once, then pushes them to
 * the image view and three text views. Nothing observes the model, so later changes inside it
 * appear only after setViewModel or invalidateAll is called again.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.zhengwu.BR;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.MyWenZhengFollowViewModel;

public class ItemZhengwuHuifuListBindingImpl extends ItemZhengwuHuifuListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 5 and 6 are resolved by id. Slots 1 to 4 hold the four views that receive values,
        // and slot 0 holds the root, giving seven slots in all.
        viewIdMap.put(R.id.fragment_found_read_adapter_item_info, 5);
        viewIdMap.put(R.id.fragment_zhengwu_huifu_list_name, 6);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ItemZhengwuHuifuListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private ItemZhengwuHuifuListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Clears the tags on the four views that receive values, as is done for the root below.
        this.pictureView.setTag(null);
        this.contentView.setTag(null);
        this.updateTimeView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, separate from the 0x1 that setViewModel sets. Both fall
                // under the 0x3 mask in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. The cast throws ClassCastException if variable is not a
        // MyWenZhengFollowViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((MyWenZhengFollowViewModel) variable);
        }
        else {
            // Unknown ids return false, so callers can tell the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyWenZhengFollowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 from invalidateAll. The lock is the same one
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered for BR.viewModel before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
        // The field is read once into a local, so a single pass works from one model.
        MyWenZhengFollowViewModel viewModel = this.mViewModel;
        String viewModelPics = null;
        String viewModelContent = null;
        String viewModelTitle = null;
        // Receives create_time despite its name, and its value is shown in updateTimeView.
        String viewModelUpdate_time = null;

        // Passes for flags 0x1, 0x2 or 0x3. With 0, the pass has already run and nothing is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all four strings null, and they are still pushed to the
                // views below.
                if (viewModel != null) {
                    // read viewModel.pics
                    viewModelPics = viewModel.getPics();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.create_time
                    viewModelUpdate_time = viewModel.getCreate_time();
                }
        }
        // Same mask as above. The image goes through CommonBindingAdapters.setImageUrl, and each
        // text goes through TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x3L) != 0) {

            CommonBindingAdapters.setImageUrl(this.pictureView, viewModelPics);
            TextViewBindingAdapter.setText(this.contentView, viewModelContent);
            TextViewBindingAdapter.setText(this.updateTimeView, viewModelUpdate_time);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

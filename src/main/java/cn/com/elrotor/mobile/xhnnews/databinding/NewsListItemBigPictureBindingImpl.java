/*
 * Concrete binding for news_list_item_big_picture. It reads the model's title and pic fields and
 * pushes them to the text view and the image view through the text and image-URL binding adapters.
 * Two dirty bits track a model change (0x1) and a full invalidate (0x2), and either bit triggers a
 * full redraw.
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
import cn.com.elrotor.mobile.xhnnews.newslist.views.bigpicture.BigPictureViewModel;

public class NewsListItemBigPictureBindingImpl extends NewsListItemBigPictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * A null id map means that mapBindings finds all three views by the binding tags the layout
     * gives them, not by view ids.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    private final LinearLayout rootLayout;

    public NewsListItemBigPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slot 1 the title and slot 2 the picture, so the count is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private NewsListItemBigPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        // Each view's lookup tag is cleared once it has been resolved into its field.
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
                // Bit 0x2 marks the invalidate and leaves 0x1 for a later setViewModel. Both bits
                // together give 0x3.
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
        // Any other id makes setVariable return false and store nothing.
        if (BR.viewModel == variableId) {
            setViewModel((BigPictureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BigPictureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2. For example, invalidateAll followed by setViewModel leaves
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the viewModel property changed before the rebind
        // is scheduled.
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
        BigPictureViewModel viewModel = this.mViewModel;
        String titleTextValue = null;
        String picViewValue = null;

        // Masking with 0x3 accepts either bit. For example, the flags 0x1, 0x2 and 0x3 all go into
        // the block, and only 0 skips it.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    titleTextValue = viewModel.title;
                    picViewValue = viewModel.pic;
                }
        }
        // When the model is null, both values stay null, so the adapters receive null text and a
        // null URL.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            CommonBindingAdapters.setImageUrl(this.picView, picViewValue);
        }
    }
    /**
     * Java sets this to all ones after super returns, and the constructor's invalidateAll then
     * sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

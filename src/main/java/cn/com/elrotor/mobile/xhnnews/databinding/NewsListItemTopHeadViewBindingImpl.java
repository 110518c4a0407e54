/*
 * Loads the head picture of a list item from a TopPicViewModel into one ImageView. setViewModel
 * and setVariable set dirty bit 0x1 and request a rebind, and invalidateAll sets 0x2.
 * executeBindings reads and clears the bits under the lock, then passes the URL from getText(), or
 * null without a model, to CommonBindingAdapters.setImageUrl. The RelativeLayout is mapped but
 * never written by this code.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.xhnnews.BR;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.toppic.TopPicViewModel;

public class NewsListItemTopHeadViewBindingImpl extends NewsListItemTopHeadViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Maps rl_news_head_toppic by id into slot 2.
        viewIdMap.put(R.id.rl_news_head_toppic, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public NewsListItemTopHeadViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root LinearLayout, 1 the image, 2 the RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private NewsListItemTopHeadViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            );
        // Only the image's tag is cleared; the RelativeLayout is found by id instead.
        this.topPicImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, so every later pass rewrites the image.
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
        // Any id other than viewModel returns false and leaves the model as it was.
        if (BR.viewModel == variableId) {
            setViewModel((TopPicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TopPicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1, so setting a model right after construction leaves 0x3 pending.
            mDirtyFlags |= 0x1L;
        }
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
        TopPicViewModel viewModel = this.mViewModel;
        String topPicImageValue = null;

        // For example, 0x3 & 0x3 = 3 on the first pass after a model is set, so the URL is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // The image URL is taken from getText().
                    topPicImageValue = viewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Called with null when there is no model, so the adapter decides what an absent URL
            // shows.
            CommonBindingAdapters.setImageUrl(this.topPicImage, topPicImageValue);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

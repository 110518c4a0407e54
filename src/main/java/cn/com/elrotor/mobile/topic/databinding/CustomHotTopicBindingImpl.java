/*
 * Concrete binding that copies a HotTopicViewModel's pic, title and introduction into an image
 * view and two text views. setViewModel stores the model and sets bit 0x1; invalidateAll sets bit
 * 0x2. executeBindings later takes and clears the flags under the lock and, if either bit is set,
 * reads the model fields and pushes them through the binding adapters. The model is a plain object
 * read once per pass, so later changes to its fields show only after setViewModel or invalidateAll
 * runs again.
 */
package cn.com.elrotor.mobile.topic.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.topic.BR;
import cn.com.elrotor.mobile.topic.home.views.hottopic.HotTopicViewModel;

public class CustomHotTopicBindingImpl extends CustomHotTopicBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No included layouts and no id-only views: every slot comes from a view that carries a
        // binding expression.
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout containerLayout;

    @NonNull
    private final ImageView coverImage;

    @NonNull
    private final TextView subtitleText;

    @NonNull
    private final TextView titleText;

    /**
     * Overwritten by invalidateAll in the constructor. Bit 0x1 means the view model changed, and
     * 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public CustomHotTopicBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private CustomHotTopicBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        // Slots are 1 for the image, 2 for the title and 3 for the subtitle.
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than viewModel, which tells the caller the variable does
        // not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((HotTopicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HotTopicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 from invalidateAll. requestRebind then schedules
            // executeBindings instead of running it immediately.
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
        java.lang.String viewModelCover = null;
        cn.com.elrotor.mobile.topic.home.views.hottopic.HotTopicViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubTitle = null;

        // 0x3 covers both the model bit and the full-rebind bit. For example, flags 0x2 after
        // invalidateAll give 0x2 & 0x3 = 2, so the views refresh even when no model is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, all three values stay null and are passed on as null.
                if (viewModel != null) {
                    // read viewModel.cover
                    viewModelCover = viewModel.pic;
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                    // read viewModel.subTitle
                    viewModelSubTitle = viewModel.introduction;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters.setImageUrl(this.coverImage, viewModelCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

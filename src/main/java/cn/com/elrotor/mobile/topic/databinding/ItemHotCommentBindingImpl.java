/*
 * Fills the hot-comment row from its view model. On construction it maps the inflated tree into an
 * eight-slot array: three untagged-by-id views and five views with ids. It then marks everything
 * dirty. setViewModel or invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits under the lock, and copies the model's avatar,
 * content and user name into the views. No observable fields are watched, so only a new model or
 * an invalidation triggers a rebind.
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
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.topic.BR;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.view.HotCommentViewModel;

public class ItemHotCommentBindingImpl extends ItemHotCommentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2, the root, avatar and
        // content views, have no id here and are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.comment_like_layout, 4);
        sViewsWithIds.put(R.id.comment_like_flipper, 5);
        sViewsWithIds.put(R.id.likes_count_text, 6);
        sViewsWithIds.put(R.id.title_text, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final ImageView avatarImage;

    @NonNull
    private final TextView contentText;

    /**
     * Starting at all bits set means hasPendingBindings is true even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemHotCommentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ItemHotCommentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passing zero local fields means nothing is observed, which is why onFieldChange always
        // returns false. The slots match sViewsWithIds: for example nameText is slot 3, the slot
        // R.id.name_text was given.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ViewFlipper) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the view, leaving the tag free once binding is
        // set up.
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, setting the catch-all bit 0x2. Any bit in 0x3 causes a
                // full rewrite, so the old bits do not matter.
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
        // viewModel is the only variable recognised. Any other id leaves everything unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((HotCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HotCommentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model. With a pending invalidation the flags become 0x3,
            // still one rewrite.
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
            // Reading and clearing together under the lock means a setViewModel arriving mid-pass
            // sets a bit again and is bound on the next pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvatar = null;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelContent = null;
        HotCommentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model all three strings stay null, and the avatar, content and name
                // views are given null.
                if (viewModel != null) {
                    // read viewModel.avatar
                    viewModelAvatar = viewModel.avatar;
                    // read viewModel.userName
                    viewModelUserName = viewModel.userName;
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters.setImageUrl(this.avatarImage, viewModelAvatar);
            // Only avatar, content and name are written here. The likes, flipper and title views
            // are left to other code.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelUserName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

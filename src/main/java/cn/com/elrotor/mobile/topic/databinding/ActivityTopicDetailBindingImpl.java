/*
 * Connects the activity_topic_detail views to a TopicDetailViewModel and to the included bottom
 * bar, tracking what changed in a bit mask. Setting the view model, a whole-object change of the
 * bottom bar, or a full invalidation each sets a bit and asks for a rebind. executeBindings then
 * takes and clears the mask under the lock, writes the view model's title to the collapsing
 * toolbar and its image URL to navIcon, and runs the bottom bar's own bindings. Pending-state,
 * invalidation and lifecycle-owner calls are forwarded to the included binding too.
 */
package cn.com.elrotor.mobile.topic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.topic.BR;

public class ActivityTopicDetailBindingImpl extends ActivityTopicDetailBinding  {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots for mapped views; slot 0 is the root, which includes the
        // bottom_bar layout into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            0
        ,   new String[]{"bottom_bar"}
        ,   new int[]{3}
        ,   new int[]{ R.layout.bottom_bar});
        // Views located by id go into slots 4 to 11; slots 0 to 2 are not listed here, and the
        // constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.appbar, 4);
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.expand_panel, 5);
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.expand_desc, 6);
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.im_label, 7);
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.tv_label, 8);
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.toolbar, 9);
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.share, 10);
        sViewsWithIds.put(cn.com.elrotor.mobile.topic.R.id.viewpager, 11);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityTopicDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityTopicDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the single observed field, the bottom bar binding, which onFieldChange
        // handles as local field 0; each view argument is cast from its slot in the mapped array.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (cn.com.elrotor.mobile.common.databinding.BottomBarBinding) bindings[3]
            , (cn.com.elrotor.mobile.topic.detail.TopicCollapsingToolbarLayout) bindings[1]
            , (cn.com.elrotor.mobile.common.views.ExpandableTextViewV2) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        this.collapsingToolbar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navIcon.setTag(null);
        // Registering the included binding lets its changes reach onFieldChange, and invalidateAll
        // then leaves bit 0x4 set so the first executeBindings writes title and image even before
        // a view model is set.
        setContainedBinding(this.bottomBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending 0x1 or 0x2 bits are replaced by
                // the full-refresh bit, which executeBindings treats the same as a view model
                // change.
                mDirtyFlags = 0x4L;
        }
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.extra == variableId) {
            setViewModel((cn.com.elrotor.mobile.topic.detail.TopicDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.com.elrotor.mobile.topic.detail.TopicDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed; notifyPropertyChanged informs observers of
            // this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.extra);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBottomBarChanged((cn.com.elrotor.mobile.common.databinding.BottomBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomBarChanged(cn.com.elrotor.mobile.common.databinding.BottomBarBinding BottomBar, int fieldId) {
        // Only a whole-object change of the bottom bar sets bit 0x1; a change reported for a
        // single property returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String extraTopicImageUrl = null;
        java.lang.String extraTopicTitle = null;
        cn.com.elrotor.mobile.topic.detail.TopicDetailViewModel extra = mViewModel;
        // Despite its name, this is a dirty test, not a null test: it is true when bit 0x2 or 0x4
        // is set. After setViewModel the mask is 0x2, and 0x2 & 0x6 = 0x2, so the views are
        // rewritten; after only a bottom bar change it is 0x1, and 0x1 & 0x6 = 0, so title and
        // image are left alone.
        boolean extraNotNull = (dirtyFlags & 0x6L) != 0;

        if (extraNotNull) {
            // With a null view model both values stay null and are still written, so the title is
            // cleared and setBigImageUrl receives a null URL.
            if (extra != null) {
                extraTopicImageUrl = extra.imageUrl;
                extraTopicTitle = extra.title;
            }
        }
        if (extraNotNull) {
            this.collapsingToolbar.setTitle(extraTopicTitle);
            cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters.setBigImageUrl(this.navIcon, extraTopicImageUrl);
        }
        // This runs on every pass, whichever bits were set.
        executeBindingsOn(bottomBar);
    }
    /**
     * It starts with all bits set, and the constructor's invalidateAll narrows it to 0x4 before
     * any binding runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomBar
        flag 1 (0x2L): extra
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Fills a witness detail layout from a single Witness object. Views that mapBindings finds once
 * are cast into the superclass fields. setWitness or invalidateAll sets dirty bits and schedules a
 * rebind, and executeBindings later copies the witness text and flags into those views. The
 * dirty-flag field is shared between the setters and executeBindings, and it is only read or
 * written inside synchronized(this) blocks. Views that carry no bound data are listed in
 * sViewsWithIds so mapBindings can still find them by id.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.common.beans.Witness;
import cn.com.elrotor.mobile.xhnmedia.BR;
import cn.com.elrotor.mobile.xhnmedia.R;

public class WitnessDetailViewV2BindingImpl extends WitnessDetailViewV2Binding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-only view to its slot in the bindings array. Slots 9 to 24 come from here,
     * while slots 0 to 8 hold the views that carry bound expressions.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_thumb, 9);
        sViewsWithIds.put(R.id.play_btn, 10);
        sViewsWithIds.put(R.id.loading_view, 11);
        sViewsWithIds.put(R.id.left_menu, 12);
        sViewsWithIds.put(R.id.head_ll, 13);
        sViewsWithIds.put(R.id.iv_head, 14);
        sViewsWithIds.put(R.id.zan_ll, 15);
        sViewsWithIds.put(R.id.iv_zan, 16);
        sViewsWithIds.put(R.id.tv_zan, 17);
        sViewsWithIds.put(R.id.comment_ll, 18);
        sViewsWithIds.put(R.id.btn_share, 19);
        sViewsWithIds.put(R.id.lottieState, 20);
        sViewsWithIds.put(R.id.vf_share, 21);
        sViewsWithIds.put(R.id.share_im, 22);
        sViewsWithIds.put(R.id.share_im1, 23);
        sViewsWithIds.put(R.id.btn_title_content, 24);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public WitnessDetailViewV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array: slots 0 through 24, matching the highest slot, 24,
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public WitnessDetailViewV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, not slot order. The
        // 0 is the number of observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (com.like.LikeButton) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[1]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[6]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[7]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[8]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[4]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[5]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[17]
            , (android.widget.ViewFlipper) bindings[21]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            );
        // Clears the tags that mapBindings read to locate the bound views, so no binding tags are
        // left on them after setup.
        this.btnTitle.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCommentContent.setTag(null);
        this.tvContent.setTag(null);
        this.tvContentTag.setTag(null);
        this.tvTheme.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTitle2.setTag(null);
        this.videoLayout.setTag(null);
        // Records this binding on the root view. invalidateAll then schedules the first bind, so
        // the views are filled even before setWitness is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 1 (0x2) alone is enough: executeBindings
                // treats any bit in 0x3 as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.witness == variableId) {
            setWitness((Witness) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWitness(@Nullable Witness Witness) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // witness.
        this.mWitness = Witness;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit; for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.witness);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setter that runs after this point
        // sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String witnessCommentCount = null;
        java.lang.String witnessContent = null;
        java.lang.String witnessContentTag = null;
        boolean witnessIsFromNewsList = false;
        java.lang.String witnessLocation = null;
        java.lang.String witnessTitle2 = null;
        boolean witnessShowLocation = false;
        // Read once into a local so both passes below use the same object even if setWitness runs
        // meanwhile.
        cn.com.elrotor.mobile.common.beans.Witness witness = mWitness;
        java.lang.String witnessTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null witness every string stays null and both booleans stay false, so the
                // texts are cleared and false is passed to both visibility calls.
                if (witness != null) {
                    // read witness.showLocation
                    witnessShowLocation = witness.isShowLocation();
                    // read witness.content
                    witnessContent = witness.content;
                    // read witness.title
                    witnessTitle2 = witness.title;
                    // read witness.commentCount
                    witnessCommentCount = witness.getCommentCount();
                    // read witness.isFromNewsList
                    witnessIsFromNewsList = witness.isFromNewsList;
                    // read witness.contentTag
                    witnessContentTag = witness.content_tag;
                    // read witness.location
                    witnessLocation = witness.location;
                    // read witness.title
                    witnessTitle = witness.title;
                }
        }
        // With mask 0x3, either a new witness (0x1) or invalidateAll (0x2) pushes all eight
        // values; there is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {

            cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters.setVisible(this.btnTitle, witnessShowLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommentContent, witnessCommentCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, witnessContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTag, witnessContentTag);
            // tvTheme and tvTitle2 both show the title, while tvTitle shows the location.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTheme, witnessTitle2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, witnessLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle2, witnessTitle);
            cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters.setVisible(this.videoLayout, witnessIsFromNewsList);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): witness
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Fills a map-search place row from its PoiItemViewModel: the photo URL goes to
 * CommonBindingAdapters.setImageUrl, and the title, type description and distance go into the
 * three TextViews. Its one state is a dirty-flag word guarded by the instance lock: 0x2 means
 * rebind everything, 0x1 that a new model was set. setViewModel and invalidateAll set bits and ask
 * for a rebind; executeBindings takes and clears the bits, then writes all four views when either
 * was set.
 */
package com.evnedor.wxhn.gaodemap.databinding;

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
import com.evnedor.wxhn.gaodemap.BR;
import com.evnedor.wxhn.gaodemap.R;
import com.evnedor.wxhn.gaodemap.views.poiitemview.PoiItemViewModel;

public class RecyclerviewItemPoiBindingImpl extends RecyclerviewItemPoiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * mapBindings returns five slots: 0 is the root LinearLayout and 1 to 4 the image and the
     * three texts, found by their binding tags since viewIdMap is null.
     */
    public RecyclerviewItemPoiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private RecyclerviewItemPoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.poiImage.setTag(null);
        this.poiTitle.setTag(null);
        this.poiType.setTag(null);
        this.poiDistance.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Makes the first pass write the views even before any model is set; with no model all
        // four values are null.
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

    /**
     * Accepts only BR.viewModel and returns false for any other id; a non-null value that is not a
     * PoiItemViewModel makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PoiItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: flags 0 become 0x1, hasPendingBindings turns true, and the next pass rebinds all
     * four views.
     */
    @Override
    public void setViewModel(@Nullable PoiItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No fields are watched, so a change inside the same PoiItemViewModel shows only after
     * setViewModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step lets a setViewModel that lands mid-pass
        // set fresh bits for its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PoiItemViewModel viewModel = this.mViewModel;
        String poiImageValue = null;
        String poiTitleValue = null;
        String poiTypeValue = null;
        String poiDistanceValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    poiImageValue = viewModel.imageUrl;
                    // A model without a poiItem still shows its photo and distance; title and type
                    // are then null.
                    poiTitleValue = viewModel.poiItem == null ? null : viewModel.poiItem.getTitle();
                    poiTypeValue = viewModel.poiItem == null ? null : viewModel.poiItem.getTypeDes();
                    poiDistanceValue = viewModel.distance;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CommonBindingAdapters.setImageUrl(this.poiImage, poiImageValue);
            TextViewBindingAdapter.setText(this.poiTitle, poiTitleValue);
            TextViewBindingAdapter.setText(this.poiType, poiTypeValue);
            TextViewBindingAdapter.setText(this.poiDistance, poiDistanceValue);
        }
    }
    /**
     * This all-ones start is overwritten by invalidateAll in the constructor, which runs after
     * this initializer.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills a city entry's image and title from a CityViewModel. setViewModel or setVariable store the
 * model, set a dirty bit and request a rebind. executeBindings later reads and clears the bits
 * under the object's lock and, if either bit was set, writes getImage() through
 * CommonBindingAdapters.setImageUrl and getTitle() through TextViewBindingAdapter.setText. The
 * constructor marks the binding dirty, so the first pass writes both views even before a model is
 * set.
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
import cn.com.elrotor.mobile.xhnnews.newslist.views.city.CityViewModel;

public class NewsListItemCityViewBindingImpl extends NewsListItemCityViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null, because no view in this layout is mapped by its id.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    private final LinearLayout rootLayout;

    public NewsListItemCityViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the image and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private NewsListItemCityViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags of the mapped views once they are held in fields.
        this.cityImage.setTag(null);
        this.cityTitle.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so a later bind on that view finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and is kept apart from 0x1, the view-model bit.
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
        // Only the viewModel id is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for a value that is not a CityViewModel. Null
            // passes through.
            setViewModel((CityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs the bit in rather than assigning it, so a pending 0x2 survives. A model set
            // right after construction leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // No view is written here; the scheduled executeBindings pass does that.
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
        CityViewModel viewModel = this.mViewModel;
        String cityImageValue = null;
        String cityTitleValue = null;

        // The mask 0x3 covers both bits. For example, flags of 0x1 after setViewModel give 0x1 &
        // 0x3 = 1, so both values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves both values null, and they are still written below.
                if (viewModel != null) {
                    cityImageValue = viewModel.getImage();
                    cityTitleValue = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written whenever either bit is set; no field is checked on its own.
            CommonBindingAdapters.setImageUrl(this.cityImage, cityImageValue);
            TextViewBindingAdapter.setText(this.cityTitle, cityTitleValue);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

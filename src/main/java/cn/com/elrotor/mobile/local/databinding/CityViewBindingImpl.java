/*
 * Implements the city_view binding by tracking three dirty bits and pushing CityViewModel values
 * into the views when a rebind runs. setViewModel and changes to the model's isChecked observable
 * set bits, requestRebind schedules executeBindings, and that method takes the bits under a lock
 * and updates only the views whose inputs changed. Name and image follow the model object itself,
 * while the check icon also follows isChecked, which is registered as local field 0 so later
 * changes to it arrive through onFieldChange.
 */
package cn.com.elrotor.mobile.local.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.local.BR;
import cn.com.elrotor.mobile.local.localselection.views.CityViewModel;

public class CityViewBindingImpl extends CityViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CityViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four bound views into an array whose indices the
        // private constructor below casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CityViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the isChecked observable; bindings[0] is the root
        // FrameLayout.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (FrameLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            );
        this.cityName.setTag(null);
        this.rootLayout.setTag(null);
        this.cityImage.setTag(null);
        this.checkIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone matches both masks in executeBindings (0x6 and 0x7), so a full
                // invalidate refreshes every view.
                mDirtyFlags = 0x4L;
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
        // Only viewModel is accepted; any other id returns false so the caller knows this layout
        // has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((CityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CityViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings refresh name, image and check icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one executeBindings registers for isChecked.
                return onChangeViewModelIsCheckedField((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsCheckedField(ObservableField<Boolean> ViewModelIsChecked, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableField.set reports) marks the check
        // icon dirty; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means changes arriving mid-update
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCityName = null;
        String viewModelCityImage = null;
        Boolean viewModelIsCheckedGet = null;
        CityViewModel viewModel = this.viewModel;
        ObservableField<Boolean> viewModelIsChecked1 = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        viewModelCityName = viewModel.cityName;
                        viewModelCityImage = viewModel.cityImage;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        viewModelIsChecked1 = viewModel.isChecked;
                    }
                    // Re-registering slot 0 on every pass makes a replaced or nulled isChecked
                    // observable stop notifying and the new one start.
                    updateRegistration(0, viewModelIsChecked1);


                    if (viewModelIsChecked1 != null) {
                        viewModelIsCheckedGet = viewModelIsChecked1.get();
                    }
            }
        }
        // Example: if only isChecked changed, dirtyFlags is 0x1, so 0x6 fails and only the check
        // icon updates; after setViewModel (0x2) all three views update.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.d(this.cityName, viewModelCityName);
            CommonBindingAdapters.bindImage(this.cityImage, viewModelCityImage);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // viewModelIsCheckedGet stays null when the model or its isChecked field is null, and
            // is passed to bindChecked as is.
            CommonBindingAdapters.bindChecked(this.checkIcon, viewModelIsCheckedGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isChecked
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

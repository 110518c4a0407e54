/*
 * Base item view for news lists that binds its layout through BaseViewImpl and fills the bottom
 * row by delegating updateViews to a private BaseNewsListItemImpl.
 */
package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.customview.BaseViewImpl;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

public abstract class BaseNewsListItemView<T extends ViewDataBinding , S extends BaseViewModel> extends BaseViewImpl<T,S> implements BaseNewsListItem {
    /**
     * One helper per item view; it is handed the bottom-row model and the target TextView
     * unchanged.
     */
    private BaseNewsListItemImpl baseNewsListItem = new BaseNewsListItemImpl();

    public BaseNewsListItemView(Context context,boolean isDynamicHeight) {
        super(context,isDynamicHeight);
    }
    @Override
    public void updateViews(CommonBottomViewModel model, TextView instance) {
        baseNewsListItem.updateViews(model,instance);
    }
}

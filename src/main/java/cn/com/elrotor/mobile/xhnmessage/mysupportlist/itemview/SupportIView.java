/*
 * Renders one list row from a SupportViewModel: the base view inflates the layout id given here,
 * setDataToView passes the model to data binding, and a click on the row opens a detail screen
 * through the common service using the model's fields.
 */
package cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.SupportViewBinding;

@SuppressLint("ViewConstructor")
public class SupportIView extends BaseCustomView<SupportViewBinding, SupportViewModel> {

    public SupportIView(Context context) {
        super(context);
    }

    public SupportIView(Context context, int type) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.support_view;
    }

    @Override
    public void setDataToView(SupportViewModel temp) {
        dataBinding.setViewModel(temp);
    }

    @Override
    public void onRootClick(View v) {
        // Opens from the activity currently in the foreground, not from this view's context, and
        // passes zeros for the two numeric arguments and false for the final flag.
        SPIInstance.commonService.startNewsDetail(ForegroundManager.INSTANCE
                .getCurrentActivity(), 0, 0, viewModel.newsId, viewModel.url, viewModel.title, false);
    }
}

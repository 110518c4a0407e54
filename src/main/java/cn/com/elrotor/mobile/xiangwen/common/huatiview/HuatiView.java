/*
 * Displays a HuatiViewModel through data binding: the base class builds the view from the layout
 * that setViewLayoutId names, and setDataToView hands the model to the generated binding, which
 * fills the views. In dark mode the constructor tints the comment icon, and root clicks do
 * nothing.
 */
package cn.com.elrotor.mobile.xiangwen.common.huatiview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.databinding.HuatiViewBinding;

public class HuatiView extends BaseCustomView<HuatiViewBinding, HuatiViewModel> {

    public HuatiView(Context context) {
        super(context);
        // Light mode keeps the icon's own colors, and only dark mode applies the color filter.
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.darkModeSetting)) {
            dataBinding.commentIcon.setColorFilter(context.getColor(R.color.xhn_my_comment_icon));
        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.huati_view;
    }

    @Override
    public void setDataToView(HuatiViewModel model) {
        dataBinding.setViewModel(model);
    }

    @Override
    public void onRootClick(View v) {

    }
}

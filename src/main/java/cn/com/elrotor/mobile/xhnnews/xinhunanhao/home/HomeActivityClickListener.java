/*
 * Click listener that passes the clicked view to XinHuNanHaoHomeActivity.onApplyButtonClick; its
 * int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.home;

import android.view.View;

public final class HomeActivityClickListener implements View.OnClickListener {
    public HomeActivityClickListener() {}

    @Override
    public final void onClick(View view) {
        XinHuNanHaoHomeActivity.onApplyButtonClick(view);
    }

    public HomeActivityClickListener(int i) {}
}

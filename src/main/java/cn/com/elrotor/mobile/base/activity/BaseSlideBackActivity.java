package cn.com.elrotor.mobile.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.R;

import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the View pages: a swipe from the left edge closes the page (pages may turn it off with
 * setSwipeBackEnable), pages slide in from the right and out to the right, and the common title
 * bar of the page's layout (common_left back, common_center title, common_right action) is set up
 * by {@link #initCommonTitleBar}.
 */
public class BaseSlideBackActivity extends SwipeBackActivity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    /** The title, and the listener of the back and action buttons. */
    public void initCommonTitleBar(String title, View.OnClickListener listener) {
        initCommonTitleBar(title, 0, View.VISIBLE, 0, View.GONE, listener);
    }

    /** Icons of 0 keep the layout's; visibilities are View.VISIBLE, INVISIBLE or GONE. */
    public void initCommonTitleBar(String title, int leftIcon, int leftVisibility, int rightIcon, int rightVisibility,
                                   View.OnClickListener listener) {
        TextView center = findViewById(R.id.common_center);
        if (center != null) {
            center.setText(title);
        }
        setTitleButton(R.id.common_left, leftIcon, leftVisibility, listener);
        setTitleButton(R.id.common_right, rightIcon, rightVisibility, listener);
    }

    private void setTitleButton(int id, int icon, int visibility, View.OnClickListener listener) {
        View button = findViewById(id);
        if (button == null) {
            return;
        }
        if (icon != 0 && button instanceof ImageView) {
            ((ImageView) button).setImageResource(icon);
        }
        button.setVisibility(visibility);
        button.setOnClickListener(listener);
    }
    private android.app.ProgressDialog customDialog;

    /** A waiting dialog with the text; {@link #dismissCustomDialog} closes it. */
    public void showCustomDialog(int strId) {
        showCustomDialog(getString(strId), true);
    }

    public void showCustomDialog(String message, boolean cancelable) {
        if (customDialog == null) {
            customDialog = new android.app.ProgressDialog(this);
        }
        customDialog.setMessage(message);
        customDialog.setCancelable(cancelable);
        customDialog.show();
    }

    public void dismissCustomDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissCustomDialog();
        super.onDestroy();
    }

    /** Hooks the page's subscribe methods (of either bus's annotation) to the buses; unBindRxBus unhooks them. */
    public void bindRxBus() {
        cn.com.elrotor.composebase.rxbus.RxBus.getDefault().register(this);
        cn.com.elrotor.mobile.base.rxbus.RxBus.getDefault().register(this);
    }

    public void unBindRxBus() {
        cn.com.elrotor.composebase.rxbus.RxBus.getDefault().unregister(this);
        cn.com.elrotor.mobile.base.rxbus.RxBus.getDefault().unregister(this);
    }

    /** Called once the layout is set: true keeps a status bar above the page, false lays the page under a transparent one. */
    public boolean needStatusBar() {
        return true;
    }
    /** The page's name in the statistics. */
    protected String umPageTitle;

    public void setUmPageTitle(String title) {
        umPageTitle = title;
    }

    /** The loading, empty, error and sign-in tips laid over the view given to {@link #initTips}. */
    public DefaultTipsHelper tips;
    /** Whether {@link #showLoading()} plays the loading animation (the last argument of initTips; default true). */
    private boolean showLoadingAnim = true;

    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener) {
        initTips(view, refreshListener, null, null);
    }

    /** showLoadingAnim false: the page's own refresh header shows the loading, the tips only clear. */
    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener, boolean... showLoadingAnim) {
        initTips(view, refreshListener, null, null);
        if (showLoadingAnim.length > 0) {
            this.showLoadingAnim = showLoadingAnim[0];
        }
    }

    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener noDataListener) {
        initTips(view, refreshListener, noDataListener, null);
    }

    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener noDataListener,
                         DefaultTipsHelper.ToLoginListener toLoginListener) {
        tips = new DefaultTipsHelper(this, view, refreshListener, noDataListener, toLoginListener);
    }

    public void showLoading() {
        showLoading(showLoadingAnim);
    }

    public void showLoading(boolean showAnim) {
        if (tips != null) tips.showLoading(showAnim);
    }

    public void hideLoading() {
        if (tips != null) tips.hideLoading();
    }

    public void showEmpty() {
        if (tips != null) tips.showEmpty();
    }

    public void showEmpty(int imageId) {
        if (tips != null) tips.showEmpty(imageId);
    }

    public void showEmpty(int iconRes, boolean showEmpty, String imageUrl) {
        if (tips != null) tips.showEmpty(iconRes, showEmpty, imageUrl);
    }

    public void hideEmpty() {
        if (tips != null) tips.hideEmpty();
    }

    public void showError(boolean needReload) {
        if (tips != null) tips.showError(needReload);
    }

    public void showError(boolean needReload, String reason) {
        if (tips != null) tips.showError(needReload, reason);
    }

    public void hideError() {
        if (tips != null) tips.hideError();
    }

    public void showNoLogin() {
        if (tips != null) tips.showNoLogin();
    }

    public void hideNoLogin() {
        if (tips != null) tips.hideNoLogin();
    }

    /** The content is shown: no loading, empty or error tip over it. */
    public void showSuccess() {
        hideLoading();
        hideEmpty();
        hideError();
    }

    public void setPaddingTop(int paddingTop) {
        if (tips != null) tips.setPaddingTop(paddingTop);
    }

    public void setPaddingBottom(int paddingBottom) {
        if (tips != null) tips.setPaddingBottom(paddingBottom);
    }
}

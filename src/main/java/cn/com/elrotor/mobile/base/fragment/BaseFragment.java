package cn.com.elrotor.mobile.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import androidx.fragment.app.Fragment;

/**
 * Base of the View fragments: the context it is attached to and its content view, which a
 * fragment inflates once and keeps across view re-creation.
 */
public class BaseFragment extends Fragment {
    public Context mContext;
    public View contentView;
    /** The page the next list request asks for, in the older list pages. */
    public int pageId = 0;
    /** Whether the running list request is a pull-down refresh (true) or a load-more. */
    public boolean isXiala = false;
    /** Whether the running list request is a load-more (pull-up). */
    public boolean isShangla = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private boolean firstVisibleDone;

    @Override
    public void onResume() {
        super.onResume();
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstFragmentVisible();
        }
    }

    /** Called once, when the page is first shown (lazy-loading pages load their data here). */
    protected void onFirstFragmentVisible() {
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
        tips = new DefaultTipsHelper(requireContext(), view, refreshListener, noDataListener, toLoginListener);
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

    /** Hooks the fragment's subscribe methods (of either bus's annotation) to the buses; unBindRxBus unhooks them. */
    public void bindRxBus() {
        cn.com.elrotor.composebase.rxbus.RxBus.getDefault().register(this);
        cn.com.elrotor.mobile.base.rxbus.RxBus.getDefault().register(this);
    }

    public void unBindRxBus() {
        cn.com.elrotor.composebase.rxbus.RxBus.getDefault().unregister(this);
        cn.com.elrotor.mobile.base.rxbus.RxBus.getDefault().unregister(this);
    }

    /** A view of {@link #contentView}, looked up by its id. */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** Whether the page takes the back press itself (e.g. a full-screen video leaves full screen); false by default. */
    public boolean interceptBackPressed() {
        return false;
    }

    private android.app.ProgressDialog customDialog;

    /** A waiting dialog with the text; {@link #dismissCustomDialog} closes it. */
    public void showCustomDialog(int strId) {
        showCustomDialog(getString(strId), true);
    }

    public void showCustomDialog(String message, boolean cancelable) {
        if (customDialog == null) {
            customDialog = new android.app.ProgressDialog(requireContext());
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
    public void onDestroyView() {
        dismissCustomDialog();
        customDialog = null;
        super.onDestroyView();
    }
}

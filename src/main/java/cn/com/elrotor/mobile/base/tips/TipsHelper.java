/*
 * Declares paired show and hide calls for a page's loading, empty, error and not-logged-in tips,
 * and setters for the tips' top and bottom padding and the top margin of the no-network tip.
 */
package cn.com.elrotor.mobile.base.tips;

/** The loading, failure, empty and not-logged-in tips of a page. */
public interface TipsHelper {
    void showLoading(boolean showAnim);

    void hideLoading();

    boolean isLoading();

    void showEmpty();

    void showEmpty(int imageId);

    void showEmpty(int iconRes, boolean showEmpty, String imageUrl);

    void hideEmpty();

    void showError(int imageId);

    void showError(boolean needReload);

    void showError(boolean needReload, String reason);

    void showError(boolean needReload, String reason, int imageId);

    void hideError();

    void showNoLogin();

    void hideNoLogin();

    void setNoNetWorkMarginTop(int top);

    void setPaddingBottom(int paddingBottom);

    void setPaddingTop(int paddingTop);
}

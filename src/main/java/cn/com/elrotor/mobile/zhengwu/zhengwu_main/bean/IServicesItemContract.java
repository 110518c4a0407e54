/*
 * Contract between the service pages and their presenter. The View gets loading, error and
 * empty-state callbacks plus one show method for each kind of content. The Presenter exposes the
 * loads that a page starts.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import android.content.Context;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.common.beans.News_ad;

import java.util.List;

import model.services.ServicePackage;

/**
 * Contract between the service pages and IServicesPresenter.
 */
public interface IServicesItemContract {
    interface View extends BaseViewInterface {
        void showLoadingView();
        void hideLoading();

        void showError(String message);
        void showToast(String message);

        void onNoData();
        void onNoMore();

        /**
         * The three service lists arrive separately: the minsheng and zhengwu lists as
         * ServicePackage, and the province list as WZServicePackage.
         */
        void showMinshengServices(ServicePackage servicePackage);
        void showZhengwuServices(ServicePackage servicePackage);
        void showWzServices(WZServicePackage wzServicePackage);
        void showBanner(List<News_ad> newsAds);
    }

    interface Presenter extends BasePresenterInterface<View> {
        /**
         * loadServices and reloadServices have the same shape, and both need a Context from the
         * caller.
         */
        void loadServices(Context context);

        void reloadServices(Context context);

        void loadBanner();
    }
}

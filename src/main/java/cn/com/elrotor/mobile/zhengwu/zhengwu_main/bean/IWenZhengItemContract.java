/*
 * Contract between the 问政 pages and their presenter. The View carries loading, error and
 * empty-state callbacks and one show method for each kind of content, from follow lists and
 * banners to entrances and 微政务 items. The Presenter declares loadBanner and loadWZItems.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import android.content.Context;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengTypeNewsData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.ZhengWuLboData;

import java.util.List;

/**
 * Contract between the 问政 pages and IWenZhengPresenter.
 */
public interface IWenZhengItemContract {
    interface View extends BaseViewInterface {
        void showLoadingView();
        void hideLoading();

        void showError(String message);
        void showToast(String message);

        void onNoData();
        void onNoMore();

        void showFollowList(MyFollowWenZhengListPackage followList);
        /**
         * Takes WenZhengData, the type that WenZhengPackage carries under "data".
         */
        void showWenZhengList(WenZhengData wenZhengData);
        /**
         * Takes ZhengWuLboData, the type that WenZhengLboPackage carries.
         */
        void showLboItems(ZhengWuLboData lboData);
        void showNewsList(List<NewsNormalViewModel> newsList, int columnId);
        void showPublicServices(PublicServicePackage publicServicePackage);
        void showTypeNews(List<WenZhengTypeNewsData> typeNews);
        void showBanner(List<News_ad> newsAds);
        /**
         * Receives the whole AppentrancePackage, status fields included, not just its
         * WZAppentranceData.
         */
        void showAppentrance(AppentrancePackage appentrancePackage);
        /**
         * Takes WZData, the same type that WZPackage carries under "data".
         */
        void showWzItems(WZData wzData);
    }

    interface Presenter extends BasePresenterInterface<View> {
        void loadBanner();

        void loadWZItems(Context context, int lmid);
    }
}

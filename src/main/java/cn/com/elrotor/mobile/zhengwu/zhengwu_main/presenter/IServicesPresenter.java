/*
 * Presenter for a services screen: it fetches two kinds of service package and a banner ad list
 * from models and hands each result to the attached view. The view is attached and every model is
 * built in the constructor. The banner model gets bannerCallback at that point, so loadBanner only
 * starts the fetch. Results come back through that callback, which rebuilds adList and then
 * reports an empty or no-more state. loadServices and reloadServices show a loading view and hide
 * it on failure or finish, while loadWzServices shows no loading state and ignores failure.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.presenter;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.common.model.NewsBannerModel;
import cn.com.elrotor.mobile.common.views.banner.BannerViewModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.IServicesItemContract;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZServicePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.IWenZhengLboItemModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.IWenZhengServicesModel;

import java.util.ArrayList;
import java.util.List;

import model.services.ServiceModel;
import model.services.ServicePackage;

public class IServicesPresenter extends BasePresenter<IServicesItemContract.View> implements IServicesItemContract.Presenter {
    IWenZhengServicesModel servicesModel;
    ServiceModel serviceModel;
    IWenZhengLboItemModel lboModel;
    private NewsBannerModel bannerModel;
    /**
     * Holds only the ads of the first banner view model from the latest successful banner load; it
     * is cleared and refilled on each success.
     */
    private List<News_ad> adList = new ArrayList<>();

    public IServicesPresenter(IServicesItemContract.View view, String columnId) {
        this.attachView(view);
        lboModel = new IWenZhengLboItemModel();
        serviceModel = new ServiceModel();
        servicesModel = new IWenZhengServicesModel();
        // Field initializers run before the constructor body, so bannerCallback is already
        // non-null when it is passed here.
        bannerModel = new NewsBannerModel(columnId, bannerCallback);
    }

    @Override
    public void loadServices(Context context) {
        view.showLoadingView();
        serviceModel.loadMinshengServices(new BaseCallbackInterface<ServicePackage>() {
            @Override
            public void onFailure(ServicePackage message) {
                // The error text is read from the failed package itself, so the model must hand
                // back a package carrying its message.
                view.showError(message.message);
                view.showToast(message.message);
                view.hideLoading();
            }

            @Override
            public void onSuccess(ServicePackage data) {
                view.showMinshengServices(data);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
    /**
     * Unlike loadServices, no loading view is shown, and failure and finish do nothing, so a
     * failed load leaves the view unchanged.
     */
    public void loadWzServices(Context context){
        servicesModel.loadServices(new BaseCallbackInterface<WZServicePackage>() {
            @Override
            public void onFailure(WZServicePackage message) {

            }

            @Override
            public void onSuccess(WZServicePackage wzServiceModels) {
                view.showWzServices(wzServiceModels);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void loadBanner() {
        bannerModel.loadNewsAds();
    }

    @Override
    public void reloadServices(Context context) {
        view.showLoadingView();
        // Same flow as loadServices, but it calls the Zhengwu service load and sends the result to
        // showZhengwuServices.
        serviceModel.loadZhengwuServices(new BaseCallbackInterface<ServicePackage>() {
            @Override
            public void onFailure(ServicePackage message) {
                view.showError(message.message);
                view.showToast(message.message);
                view.hideLoading();
            }

            @Override
            public void onSuccess(ServicePackage data) {
                view.showZhengwuServices(data);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
    //轮播图回调
    private BaseCallbackInterface bannerCallback = new BaseCallbackInterface() {

        // Only the first BannerViewModel's ads are kept: with a list of two banner models, adList
        // gets the first one's ads and hasData is true. An empty list leaves adList empty and
        // hasData false, which leads to onNoData. A non-list result also leaves hasData false.
        @Override
        public void onSuccess(Object object) {

            boolean hasData = false;
            if (object instanceof List) {
                if (view != null) {
                    adList.clear();
                    List<BannerViewModel> bannerViewModels = new ArrayList();
                    bannerViewModels.addAll((List) object);
                    if (!bannerViewModels.isEmpty()) {
                        adList.addAll(0, bannerViewModels.get(0).getAds());
                    }
                    IServicesPresenter.this.view.showBanner(adList);
                }
                if (((List) object).size() > 0) {
                    hasData = true;
                }
            }
            updateListState(hasData);
        }

        @Override
        public void onFailure(Object object) {
            // Assumes the failure object is a BaseBean; any other type throws ClassCastException.
            BaseBean baseBean = (BaseBean) object;
            view.showToast(baseBean.message);
            view.hideLoading();
        }

        @Override
        public void onFinish() {
            view.hideLoading();
        }
    };

    /**
     * An empty adList triggers onNoData. A non-empty adList together with hasData false triggers
     * onNoMore, the case where no further page is available.
     */
    private void updateListState(boolean hasData) {
        view.hideLoading();
        if (adList == null || adList.size() == 0) {
            if (view != null) {
                view.onNoData();
            }
        }
//        没有下一页时候提示用户
        if (adList != null && adList.size() > 0 && !hasData) {
            view.onNoMore();
        }
    }
}

/*
 * Presenter for a screen that loads many kinds of content (follow lists, lists, carousel items,
 * news, public services, typed news, entrance items, banners) through one model per kind. Most
 * load methods show the loading view, call a model with an anonymous callback, and pass the
 * package's data or its message to the attached view. The two constructors differ only in whether
 * a banner model is created. Banner results arrive in bannerCallback, which rebuilds newsAds and
 * then calls updateListState. onDestroy releases the item, carousel, news-list and public-service
 * models.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.presenter;

import androidx.lifecycle.LifecycleOwner;
import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.common.model.NewsBannerModel;
import cn.com.elrotor.mobile.common.views.banner.BannerViewModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi;
import cn.com.elrotor.mobile.xhnnews.column.subcolumn.SubColumnModel;
import cn.com.elrotor.mobile.xhnnews.newslist.model.NewsListModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.AppentrancePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.IWenZhengItemContract;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengLboPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypeNewsPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.IWenZhengItemModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.IWenZhengLboItemModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.IWenZhengTypeNewsModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.WZAppentranceItemModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.model.WZItemModel;

import java.util.ArrayList;
import java.util.List;

import model.MyFollowWenZhengListModel;
import model.MySubWenZhengListModel;
import model.PublicServiceModel;

public class IWenZhengPresenter extends BasePresenter<IWenZhengItemContract.View> implements IWenZhengItemContract.Presenter {
    IWenZhengItemModel itemModel;
    MySubWenZhengListModel subWenZhengModel;
    IWenZhengLboItemModel lboModel;
    SubColumnModel subColumnModel;
    NewsListModel newsListModel;
    IWenZhengTypeNewsModel typeNewsModel;
    PublicServiceModel publicServiceModel;
    MyFollowWenZhengListModel followListModel;
    WZItemModel wzItemModel;
    WZAppentranceItemModel appentranceModel;
    private NewsBannerModel bannerModel;
    private List<News_ad> newsAds = new ArrayList<>();
    /**
     * This constructor leaves bannerModel null, so calling loadBanner on an instance built this
     * way throws NullPointerException.
     */
    public IWenZhengPresenter(IWenZhengItemContract.View view) {
        this.attachView(view);
        itemModel = new IWenZhengItemModel();
        subWenZhengModel = new MySubWenZhengListModel();
        lboModel = new IWenZhengLboItemModel();
        subColumnModel = new SubColumnModel();
        typeNewsModel = new IWenZhengTypeNewsModel();
        publicServiceModel = new PublicServiceModel();
        followListModel = new MyFollowWenZhengListModel();
        wzItemModel = new WZItemModel();
        appentranceModel = new WZAppentranceItemModel();
    }

    /**
     * bannerCallback is set by its field initializer before this body runs, so it is non-null when
     * passed to NewsBannerModel.
     */
    public IWenZhengPresenter(IWenZhengItemContract.View view, String columnId) {
        this.attachView(view);
        itemModel = new IWenZhengItemModel();
        subWenZhengModel = new MySubWenZhengListModel();
        lboModel = new IWenZhengLboItemModel();
        subColumnModel = new SubColumnModel();
        typeNewsModel = new IWenZhengTypeNewsModel();
        publicServiceModel = new PublicServiceModel();
        followListModel = new MyFollowWenZhengListModel();
        wzItemModel = new WZItemModel();
        appentranceModel = new WZAppentranceItemModel();
        bannerModel = new NewsBannerModel(columnId, bannerCallback);
    }

    /**
     * Does nothing; every load starts from its own method.
     */
    public void initData(Context context) { }

    /**
     * onFinish is empty, so success and failure each hide the loading view themselves.
     */
    public void loadFollowList(String id){
        view.showLoadingView();
        followListModel.getFollowList(id,new BaseCallbackInterface<MyFollowWenZhengListPackage>() {
            @Override
            public void onFailure(MyFollowWenZhengListPackage message) {
                view.showError(message.message);
                view.showToast(message.message);
                view.hideLoading();
            }

            @Override
            public void onSuccess(MyFollowWenZhengListPackage data) {
                view.showFollowList(data);
                view.hideLoading();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only the package's data field reaches the view on success; on failure the package's message
     * is shown as both error and toast.
     */
    public void loadWenZhengList(String location) {
        view.showLoadingView();
        subWenZhengModel.getWenZhengList(location, new BaseCallbackInterface<WenZhengPackage>() {
            @Override
            public void onSuccess(WenZhengPackage wenZhengPackage) {
                view.showWenZhengList(wenZhengPackage.data);
                view.hideLoading();
            }

            @Override
            public void onFailure(WenZhengPackage wenZhengPackage) {
                view.showError(wenZhengPackage.message);
                view.showToast(wenZhengPackage.message);
                view.hideLoading();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadLboItems(Context context) {
        view.showLoadingView();
        // Failure only hides the loading view and shows no error. onNoData, onNoMore and onFinish
        // do nothing.
        lboModel.loadLboItems(new BaseListCallbackInterface<WenZhengLboPackage>() {

            @Override
            public void onSuccess(WenZhengLboPackage wenZhengModels) {
                view.showLboItems(wenZhengModels.data);
                view.hideLoading();
            }

            @Override
            public void onFailure(WenZhengLboPackage wenZhengModels) {
                view.hideLoading();
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onNoMore() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadNewsList(final String columnId, final int type, final int angle, final int relation) {
        view.showLoadingView();
        // Each call replaces newsListModel, and onDestroy releases whichever one is current. The
        // callback goes in through the constructor, so loadViewModels must come after it.
        newsListModel = new NewsListModel(relation, columnId, new BaseCallbackInterface() {

            // An empty columnId sends onNoData even if the list has items. Otherwise columnId is
            // parsed as an int, for example "12" becomes 12, and a non-numeric id throws
            // NumberFormatException.
            @Override
            public void onSuccess(Object object) {
                List newsList = (List) object;
                if (!columnId.isEmpty()) {
                    view.showNewsList(newsList, Integer.parseInt(columnId));
                } else {
                    view.onNoData();
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Object o) {
                // Assumes the failure object is a BaseBean; any other type throws
                // ClassCastException.
                BaseBean baseBean = (BaseBean) o;
                view.showError(baseBean.message);
                view.showToast(baseBean.message);
                view.hideLoading();
            }

            @Override
            public void onFinish() { }
        });
        newsListModel.loadViewModels();
    }

    public void loadPublicServices() {
        view.showLoadingView();
        publicServiceModel.loadPublicServices(new BaseListCallbackInterface<PublicServicePackage>() {
            @Override
            public void onSuccess(PublicServicePackage publicServicePackage) {
                // For each group with at least one news item, the first item's classID is used as
                // the column id for converting all of the group's items into newsLists. For
                // example, items with classIDs "7" and "9" are both converted under "7". Groups
                // with null or empty items are skipped and keep their newsLists as they are.
                for (PublicServicePackage.publicServiceData data : publicServicePackage.datas) {
                    if (data.newsItems == null || data.newsItems.isEmpty()) {
                        continue;
                    }
                    String columnId = data.newsItems.get(0).classID;
                    data.newsLists = NewsListModel.convertNewsItems(data.newsItems, columnId, NewsApi.NewsListType.News);
                }
                view.showPublicServices(publicServicePackage);
                view.hideLoading();
            }

            @Override
            public void onFailure(PublicServicePackage publicServicePackage) {
                view.showError(publicServicePackage.message);
                view.showToast(publicServicePackage.message);
                view.hideLoading();

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onNoMore() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // newsListModel stays null until loadNewsList has run once, hence the null check below.
        super.onDestroy(owner);
        itemModel.destroy();
        lboModel.destroy();
        if (newsListModel != null) {
            newsListModel.destroy();
        }
        publicServiceModel.destroy();
    }

    public void loadTypeNews() {
        view.showLoadingView();
        // The result is cast to WenZhengTypeNewsPackage, so any other type throws
        // ClassCastException. Failure and empty results only hide the loading view.
        typeNewsModel.loadTypeNews(new BaseListCallbackInterface<Object>() {
            @Override
            public void onSuccess(Object wenZhengTypeNewsModels) {
                view.showTypeNews(((WenZhengTypeNewsPackage) wenZhengTypeNewsModels).data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Object wenZhengTypeNewsModels) {
                view.hideLoading();
            }

            @Override
            public void onNoData() {
                view.hideLoading();
            }

            @Override
            public void onNoMore() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //轮播图回调
    private BaseCallbackInterface bannerCallback = new BaseCallbackInterface() {

        // Only the first BannerViewModel's ads are kept: with two banner models, newsAds gets the
        // first one's ads and hasData is true. An empty list leaves newsAds empty, which leads to
        // onNoData. A non-list result leaves hasData false and skips the view update.
        @Override
        public void onSuccess(Object object) {

            boolean hasData = false;
            if (object instanceof List) {
                if (view != null) {
                    newsAds.clear();
                    List<BannerViewModel> bannerViewModels = new ArrayList();
                    bannerViewModels.addAll((List) object);
                    if (!bannerViewModels.isEmpty()) {
                        newsAds.addAll(0, bannerViewModels.get(0).getAds());
                    }
                    view.showBanner(newsAds);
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
     * An empty newsAds triggers onNoData. A non-empty newsAds with hasData false triggers
     * onNoMore. From bannerCallback, a freshly filled newsAds always comes with a non-empty
     * result, so onNoMore only fires when the view was null and ads from an earlier load remain.
     */
    private void updateListState(boolean hasData) {
        view.hideLoading();
        if (newsAds == null || newsAds.size() == 0) {
            if (view != null) {
                view.onNoData();
            }
        }
//        没有下一页时候提示用户
        if (newsAds != null && newsAds.size() > 0 && !hasData) {
            view.onNoMore();
        }
    }

    /**
     * Maps the view model onto a router: type becomes isAtlas, title is copied, and content
     * becomes smallPicUrl. This method sets no other router field.
     */
    public BaseRouter toRouter(NewsNormalViewModel newsNormalViewModel) {
        BaseRouter router = new BaseRouter();
        router.isAtlas = newsNormalViewModel.type;
        router.title = newsNormalViewModel.title;
        router.smallPicUrl = newsNormalViewModel.content;
        return router;
    }

    /**
     * Requires the columnId constructor, since only that one creates bannerModel.
     */
    @Override
    public void loadBanner() {
        bannerModel.loadNewsAds();
    }

    public void loadAppentrance(Context context) {
        // The column key is fixed to "politics" for every call. No loading view is shown, and
        // failure and finish do nothing.
        String lm="politics";
        appentranceModel.loadAppentrances(context, lm, new BaseCallbackInterface<AppentrancePackage>() {
            @Override
            public void onFailure(AppentrancePackage message) {

            }

            @Override
            public void onSuccess(AppentrancePackage appentrancePackage) {
                view.showAppentrance(appentrancePackage);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void loadWZItems(Context context, int lmid) {
        view.showLoadingView();
        wzItemModel.loadWZData(context, lmid, new BaseCallbackInterface<WZPackage>() {
            @Override
            public void onFailure(WZPackage message) {
                view.showError(message.message);
                view.showToast(message.message);
                view.hideLoading();
            }

            @Override
            public void onSuccess(WZPackage wzPackage) {
                view.showWzItems(wzPackage.data);
                view.hideLoading();
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

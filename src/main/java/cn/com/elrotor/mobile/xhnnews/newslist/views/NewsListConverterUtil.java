package cn.com.elrotor.mobile.xhnnews.newslist.views;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.NewsMenu;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.common.beans.zhuanti.Zhuanti_data;
import cn.com.elrotor.mobile.video.videoview.VideoViewModel;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi;
import cn.com.elrotor.mobile.xhnnews.newslist.model.NewsListModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.bigpicture.BigPictureViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.city.CityViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner.EditorBannerItemViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorview.EditorViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.functionmenu.FunctionMenuViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt.GcdtItemViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt.GcdtViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.huati.HuatiViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.jingxuan.JingXuanViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.LocalLeaderListViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.itemview.LocalLeaderItemViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.toppic.TopPicViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.tuji.TujiViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Static converters from beans to list view models.
 */
public final class NewsListConverterUtil {

    public static ArrayList<BaseViewModel> convertNewsList(String biaoti, List<News_list> list) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        // A null list fails the instanceof check, so the result is an empty list.
        if (list instanceof List<?>) {
            for (News_list news_list : list) {
                BaseViewModel item = convertNewsItem(news_list);
                if (item != null)
                    viewModels.add(item);
            }
        }
        return viewModels;
    }

    public static ArrayList<BaseViewModel> convertFavorites(List<Shoucang> favorites) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        if (favorites instanceof List<?>) {
            // Shoucang items are iterated as News_list, so every favorite goes through the same
            // type dispatch and is then flagged with isShouCang.
            for (News_list news_list : favorites) {
                BaseViewModel item = convertNewsItem(news_list);
                if (item != null) {
                    item.isShouCang = true;
                    viewModels.add(item);
                }
            }
        }
        return viewModels;
    }

    public static ArrayList<BaseViewModel> convertTopicList(List<Zhuanti_data> topics) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        if (topics instanceof List<?>) {
            for (News_list news_list : topics) {
                BaseViewModel item = convertNewsItem(news_list);
                if (item != null)
                    viewModels.add(item);
            }
        }
        return viewModels;
    }

    public static ArrayList<NewsNormalViewModel> convertNormalList(List<News_list> newsLists) {
        ArrayList<NewsNormalViewModel> viewModels = new ArrayList<>();
        // No null check is done here; a null newsLists throws NullPointerException.
        for (News_list newsList : newsLists) {
            viewModels.add(convertNormal(newsList));
        }
        return viewModels;
    }

    public static ArrayList<BaseViewModel> convertTopPicList(String topic) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        viewModels.add(createTopPic(topic));
        return viewModels;
    }

    private static NewsNormalViewModel convertNormal(News_list newsList) {
        NewsNormalViewModel viewModel = new NewsNormalViewModel();
        viewModel.title = newsList.title;
        viewModel.type = newsList.IsAtlas;
        viewModel.content = newsList.pic;
        viewModel.isPic = newsList.IsPic;
        viewModel.router = buildRouter(newsList);
        viewModel.bottomViewModel = convertBottom(newsList);
        return viewModel;
    }

    private static VideoViewModel convertVideo(News_list newsList) {
        VideoViewModel viewModel = new VideoViewModel();
        viewModel.id = newsList.id + "";
        viewModel.title = newsList.title;
        viewModel.imageUrl = newsList.pic;
        viewModel.shareUrl = newsList.Url;
        viewModel.videoPackage = newsList.videoPackage;
        return viewModel;
    }

    /**
     * The checks run in order. IsAtlas values 1, 4 and 99 win first, then IsBigPic == 1, then
     * IsAtlas == 20. So an item with IsAtlas 20 and IsBigPic 1 becomes a big picture. Anything
     * else becomes a normal item.
     */
    private static BaseViewModel convertNewsItem(News_list newsList) {
        BaseViewModel viewModel = null;
        if(newsList.IsAtlas == 1) {
            viewModel = convertTuji(newsList);
        } else if (newsList.IsAtlas == 4) {
            viewModel = convertVideo(newsList);
        } else if (newsList.IsAtlas == 99) {
            viewModel = createJingXuan(newsList);
        } else if (newsList.IsBigPic == 1) {
            viewModel = createBigPicture(newsList);
        } else if (newsList.IsAtlas == 20) {
            viewModel = convertHuati(newsList);
        } else {
            viewModel = convertNormal(newsList);
        }
        if (viewModel != null) {
            // Every type gets its router here, including those whose converter sets none.
            viewModel.router = buildRouter(newsList);
        }
        return viewModel;
    }

    private static CommonBottomViewModel convertBottom(News_list data) {
        CommonBottomViewModel viewModel = new CommonBottomViewModel();
        viewModel.className = data.ClassCn;
        viewModel.tag = data.biaoqian;
        viewModel.readNumber = data.show;
        // The comment count is shown only when reply > 0, replynumber is non-empty and IsAtlas is
        // not 6.
        if (data.reply > 0 && !TextUtils.isEmpty(data.replynumber) && data.IsAtlas != 6) {
            viewModel.commentNumber = data.replynumber;
        }
        viewModel.publishTime = data.PublishTime;
        return viewModel;
    }

    private static HuatiViewModel convertHuati(News_list news_list) {
        HuatiViewModel viewModel = new HuatiViewModel();
        viewModel.title = news_list.title;
        viewModel.pic = news_list.pic;
        return viewModel;
    }

    private static TujiViewModel convertTuji(News_list news_list) {
        Random random = new Random();
        TujiViewModel viewModel = new TujiViewModel();
        viewModel.className = news_list.ClassCn;
        viewModel.imageUrl1 = news_list.ImageUrl1;
        viewModel.imageUrl2 = news_list.ImageUrl2;
        viewModel.imageUrl3 = news_list.ImageUrl3;
        viewModel.readNumber = news_list.show;
        viewModel.title = news_list.title;
        // nextInt(2) returns 0 or 1, so each conversion picks a style with about even odds. The
        // same item may change style between refreshes.
        viewModel.randomStyle = random.nextInt(2) == 0;
        viewModel.noReadNumber = TextUtils.isEmpty(news_list.show);
        if (news_list.reply > 0 && !TextUtils.isEmpty(news_list.replynumber) && news_list.IsAtlas != 6) {
            viewModel.commentNumber = news_list.replynumber;
        }
        viewModel.bottomViewModel = convertBottom(news_list);
        return viewModel;
    }

    public static ArrayList<BaseViewModel> convertMenu(ArrayList<NewsMenu> list) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        viewModels.add(createFunctionMenu(list));
        return viewModels;
    }

    private static JingXuanViewModel createJingXuan(News_list data) {
        JingXuanViewModel viewModel = new JingXuanViewModel();
        viewModel.setTitle(data.title);
        viewModel.setNewsList(NewsListModel.parseNewsList(data.channel));
        return viewModel;
    }

    private static BigPictureViewModel createBigPicture(News_list data) {
        BigPictureViewModel viewModel = new BigPictureViewModel();
        viewModel.title = data.title;
        viewModel.pic = data.BigPic;
        viewModel.isSpecial = data.IsAtlas == 14;
        viewModel.bottomViewModel = convertBottom(data);
        return viewModel;
    }

    private static CityViewModel createCity(Dingyue_list data) {
        CityViewModel viewModel = new CityViewModel();
        viewModel.setTitle(data.getTitle());
        viewModel.setClassId(data.getClassid() + "");
        viewModel.setImage(data.getImage());
        return viewModel;
    }

    private static FunctionMenuViewModel createFunctionMenu(ArrayList<NewsMenu> list) {
        FunctionMenuViewModel viewModel = new FunctionMenuViewModel();
        viewModel.setItems(list);
        return viewModel;
    }

    public static BaseRouter buildRouter(News_list newsList) {
        return newsList.toRouter();
    }

    public static ArrayList<BaseViewModel> convertSubscription(Dingyue_list dingyue_list) {
        ArrayList<BaseViewModel> viewModels = new ArrayList<>();
        viewModels.add(createCity(dingyue_list));
        return viewModels;
    }

    /**
     * Returns null when the bean has no leader items.
     */
    public static LocalLeaderListViewModel convertLocalLeader(String columnId, NewsApi.NewsListType newsListType, NewsListBean localLeaderBean) {
        LocalLeaderListViewModel viewModel = new LocalLeaderListViewModel();
        viewModel.router = new BaseRouter();
        if (localLeaderBean.data != null && localLeaderBean.data.leader != null && localLeaderBean.data.leader.size() > 0) {
            List<News_list> localLeaderViewModels = NewsListModel.convertNewsItems(localLeaderBean.data.leader, columnId, newsListType);
            ArrayList<LocalLeaderItemViewModel> localLeaderItemViewModels = new ArrayList<>();
            for(News_list news_list : localLeaderViewModels) {
                LocalLeaderItemViewModel localLeaderItemViewModel = new LocalLeaderItemViewModel();
                localLeaderItemViewModel.title = news_list.title;
                localLeaderItemViewModel.className = news_list.ClassCn;
                localLeaderItemViewModel.commentNumber = news_list.replynumber;
                localLeaderItemViewModel.tag = news_list.biaoqian;
                localLeaderItemViewModel.readNumber = news_list.show;
                localLeaderItemViewModel.router = buildRouter(news_list);
                localLeaderItemViewModels.add(localLeaderItemViewModel);
                // The row's newsId joins the ids of all contained items to whatever newsId a new
                // BaseRouter holds. For example, ids 12 and 34 append ";12;34". The presenter's
                // update check compares router.newsId, so a change inside the group shows up
                // there.
                viewModel.router.newsId = viewModel.router.newsId + ";" + news_list.newsID;
            }
            // The items are cleared first so that only this bean's items remain.
            viewModel.items.clear();
            viewModel.items.addAll(localLeaderItemViewModels);
            return viewModel;
        }
        return null;
    }

    /**
     * Returns null when the bean has no editor items. The row newsId is built by joining ids as in
     * convertLocalLeader.
     */
    public static EditorViewModel convertEditor(String columnId, NewsApi.NewsListType newsListType, NewsListBean bean) {
        EditorViewModel viewModel = new EditorViewModel();
        viewModel.columnId = columnId;
        viewModel.router = new BaseRouter();
        if (bean.data != null && bean.data.editor != null && bean.data.editor.size() > 0) {
            List<News_list> viewModels = NewsListModel.convertNewsItems(bean.data.editor, columnId, newsListType);
            ArrayList<EditorBannerItemViewModel> editorBannerItemViewModels = new ArrayList<>();
            for(News_list news_list : viewModels) {
                EditorBannerItemViewModel editorBannerItemViewModel = new EditorBannerItemViewModel();
                editorBannerItemViewModel.title = news_list.title;
                editorBannerItemViewModel.imageUrl = news_list.pic;
                editorBannerItemViewModel.newsId = news_list.newsID;
                editorBannerItemViewModel.classCn = news_list.ClassCn;
                editorBannerItemViewModel.tag = news_list.biaoqian;
                editorBannerItemViewModel.location = news_list.location;
                editorBannerItemViewModel.commentCount = news_list.replynumber;
                editorBannerItemViewModel.router = buildRouter(news_list);
                editorBannerItemViewModels.add(editorBannerItemViewModel);
                viewModel.router.newsId = viewModel.router.newsId + ";" + news_list.newsID;
            }
            viewModel.bannerModel.setItems(editorBannerItemViewModels);
            return viewModel;
        }
        return null;
    }

    /**
     * Returns null when the bean has no gcdt items. The row newsId is built by joining ids the
     * same way.
     */
    public static GcdtViewModel convertGcdt(String columnId, NewsApi.NewsListType newsListType, NewsListBean gcdtBean) {
        GcdtViewModel viewModel = new GcdtViewModel();
        viewModel.router = new BaseRouter();
        if (gcdtBean.data != null && gcdtBean.data.gcdt != null && gcdtBean.data.gcdt.size() > 0) {
            List<News_list> viewModels = NewsListModel.convertNewsItems(gcdtBean.data.gcdt, columnId, newsListType);
            ArrayList<GcdtItemViewModel> items = new ArrayList<>();
            for(News_list news_list : viewModels) {
                GcdtItemViewModel item = new GcdtItemViewModel();
                item.title = news_list.title;
                item.router = buildRouter(news_list);
                items.add(item);
                viewModel.router.newsId = viewModel.router.newsId + ";" + news_list.newsID;
            }
            viewModel.items.clear();
            viewModel.items.addAll(items);
            return viewModel;
        }
        return null;
    }

    private static TopPicViewModel createTopPic(String topic) {
        TopPicViewModel viewModel = new TopPicViewModel();
        viewModel.setText(topic);
        return viewModel;
    }
}

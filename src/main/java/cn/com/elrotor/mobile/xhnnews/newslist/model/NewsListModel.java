/*
 * Loads news-list items for one column and hands them to a BaseCallbackInterface as view models,
 * picking the data source from the column type given to the constructor. load() chooses among four
 * sources: a Gaode POI keyword search, the push-message list, favorites paged out of the local
 * database, or the network news list, whose responses arrive in NewsListNetworkObserver. The
 * observer caches the first page in the database and the whole response in preferences, both keyed
 * by columnId. loadViewModels() reads those caches back so the caller can show them while its own
 * refresh is still running. pageIndex and lastTime are shared by all paths and advance on each
 * successful page.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.model;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.PreferencesUtil;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.NewsMenu;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.video.bean.VideoParser;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi.NewsListType;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsListConverterUtil;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorview.EditorViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt.GcdtViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.LocalLeaderListViewModel;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiResult;
import com.evnedor.wxhn.gaodemap.GaodeMapPoiSearch;
import com.evnedor.wxhn.gaodemap.views.poiitemview.PoiItemViewModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回新闻列表数据
 */
public class NewsListModel extends BaseModel {

    /**
     * 默认栏目ID，推送消息列表所用
     */
    private static final String DEFAULT_COLUMN_ID = "-1000";

    //当前页码
    private int pageIndex = 0;
    /**
     * Page size for the push and network news requests; the favorites path uses XhnAPI.PAGE_SIZE
     * instead.
     */
    private int pageSize = 10;
    // 上一页最后一条新闻的发布时间
    private String lastTime = "";

    /**
     * Key for cached news rows, saved menus and the preference entry; push lists always use
     * DEFAULT_COLUMN_ID here.
     */
    private String columnId;

    /**
     * Search term for the POI search, also quoted in the POI failure message.
     */
    private String keyword;

    /**
     * Joined with columnId to name the preference entry that holds the latest full response JSON,
     * which loadViewModels reads back to rebuild the header view models.
     */
    private static final String PREF_KEY_PREFIX = "gcdt_leader_editor_pref_key_";

    /**
     * Receives every result of this model: view-model lists, null for "nothing (more)", failures
     * and the finish notice.
     */
    private BaseCallbackInterface callback;

    /**
     * One observer serves every network request, so its refresh flag must be set before each
     * request is sent.
     */
    private NewsListNetworkObserver networkObserver = new NewsListNetworkObserver(this);

    /**
     * Passed through unchanged to NewsApi.loadNewsList for the generic news path.
     */
    private String extraParam;

    /**
     * Created only for column type -1; load() touches it only when listType is GaodePoi, so it is
     * never used while null.
     */
    private GaodeMapPoiSearch poiSearch;

    /**
     * Fixed by the constructor's switch and used to route load() and shape item conversion.
     */
    final NewsApi.NewsListType listType;

    /**
     * Turns a Gaode POI search result into PoiItemViewModel entries, adding formatted category
     * text, rating, distance and the first photo, then reports them through callback.
     */
    private GaodeMapPoiSearch.PoiSearchCallBack poiSearchCallBack = new GaodeMapPoiSearch.PoiSearchCallBack() {
        @Override
        public void onSearchResult(PoiResult result, int errorCode, int responseCode) {
            // When the search succeeds but returns no POIs, onSuccess is called with null.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                // A successful search with no POIs or a null result goes to the else branch below.
                if (result != null && result.getPois() != null
                        && result.getPois().size() > 0) {

                    ArrayList<BaseViewModel> viewModels = new ArrayList<>();
                    for (PoiItem item : result.getPois()) {
                        PoiItemViewModel poiItemViewModel = new PoiItemViewModel();
                        // Category levels are joined with ";" in the search result, so "a;b" is
                        // shown as "a | b".
                        item.setTypeDes(item.getTypeDes().replace(";", " | "));
                        poiItemViewModel.poiItem = item;

                        //添加评分信息
                        if (!TextUtils.isEmpty(item.getPoiExtension().getmRating())) {
                            poiItemViewModel.rating = Float.valueOf(item.getPoiExtension().getmRating());
                        }
                        //添加距离信息
                        int distance = item.getDistance();
                        // Distances over 1000 m are shown in kilometres with two decimals, so 2345
                        // becomes "2.35公里". Exactly 1000 stays "1000米".
                        if (distance > 1000) {
                            poiItemViewModel.distance = String.format("%.2f", ((float) distance / 1000)) + "公里";
                        } else {
                            poiItemViewModel.distance = distance + "米";
                        }
                        //添加图片信息
                        if (item.getPhotos() != null && item.getPhotos().size() > 0 && item.getPhotos().get(0) != null) {
                            // Only the first photo is used, and only when the list is non-empty
                            // and that entry is not null.
                            Photo photo = item.getPhotos().get(0);
                            poiItemViewModel.imageUrl = photo.getUrl();
                        }
                        viewModels.add(poiItemViewModel);
                    }
                    callback.onSuccess(viewModels);
                } else {
                    callback.onSuccess(null);
                }

            } else {

                // Any non-success code becomes a BaseBean carrying the error code and a message
                // that names the keyword.
                BaseBean baseBean = new BaseBean(1, errorCode, "获取" + keyword + "失败，请您确保定位权限已经打开可用！");
                callback.onFailure(baseBean);
            }
        }
    };

    /**
     * 返回新闻列表数据
     *
     * @param columnid 栏目ID
     * @param callBack 回调函数
     */
    public NewsListModel(int columnType, String columnid, BaseCallbackInterface callBack) {
        // Uses empty strings for the keyword and the extra parameter.
        this(columnType, columnid, "", "", callBack);
    }

    public NewsListModel(int columnType, String columnid, String keyWord, String param, BaseCallbackInterface callBack) {
        this.keyword = keyWord;
        this.extraParam = param;
        callback = callBack;

        // Maps the numeric column type to a list type: 1, 2, 4, 5, 6, 8 and -1 have their own
        // types, and any other value falls back to the plain News list.
        switch (columnType) {
            case 1:
                //互动-乡镇首页
                listType = NewsApi.NewsListType.XiangZheng;
                break;
            case 6:
                listType = NewsApi.NewsListType.ZhengWu;
                break;
            case 5:
                listType = NewsApi.NewsListType.HuaTi;
                break;
            case 2:
                //收藏
                listType = NewsApi.NewsListType.ShouChang;
                break;
            case 8://专题
                listType = NewsListType.ZhuanTi;
                break;
            case 4: //推送消息
                listType = NewsListType.PushList;
                break;
            case -1:
                listType = NewsListType.GaodePoi;
                poiSearch = new GaodeMapPoiSearch();
                break;
            default:
                listType = NewsApi.NewsListType.News;
                break;
        }

        // Push lists ignore the given column ID, so their database rows and preference entry
        // always sit under "-1000".
        if (listType == NewsListType.PushList) {
            columnId = DEFAULT_COLUMN_ID;
        } else {
            columnId = columnid;
        }
    }

    /**
     * Returns cached data right away and starts a refresh whose fresh results arrive later through
     * callback.
     */
    public List<BaseViewModel> loadViewModels() {
        // The refresh is only started here; for network sources the result comes back
        // asynchronously, so the query below still sees the previous cache.
        load(true);
        RuntimeExceptionDao runtimeDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(News_list.class);
        ArrayList<BaseViewModel> newsViewModels = NewsListConverterUtil.convertNewsList(columnId, runtimeDao.queryForEq("ColId", columnId));

        // This JSON is written by the observer on the first page or a refresh. If it is absent,
        // only cached news rows are returned.
        String localLeaderListJson = PreferencesUtil.getInstance().getString(PREF_KEY_PREFIX + columnId, null);
        if (localLeaderListJson != null) {
            NewsListBean newsListBean = GsonUtils.fromLocalJson(localLeaderListJson,
                    NewsListBean.class);
            if (newsListBean != null) {
                ArrayList<BaseViewModel> leaderViewModels = buildLeaderViewModels(columnId, listType, newsListBean);
                // Header models are prepended only when cached news exists, so an empty cache
                // returns an empty list without headers.
                if (newsViewModels != null && newsViewModels.size() > 0) {
                    newsViewModels.addAll(0, leaderViewModels);
                }
            }
        }
        return newsViewModels;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Uses the stored pageIndex, and for the news path also lastTime, from the previous
        // successful page.
        load(false);
    }

    /**
     * Pages through locally stored favorites, newest first by descending id, after a 50 ms delay
     * on a Handler bound to the calling thread's Looper, so it must be called on a Looper thread.
     */
    private void loadFavorites(boolean isRefresh) {
        /**
         * 延迟发送
         */
        new Handler().postDelayed(new Runnable() {
            // Runs on that Handler's thread; pageIndex is read and written here, so it shares
            // state with the network paths.
            @Override
            public void run() {
                // This local value shadows the pageSize field, so favorites pages have their own
                // size.
                int pageSize = XhnAPI.PAGE_SIZE;
                if (isRefresh) {
                    // A refresh restarts from the first slice.
                    pageIndex = 0;
                }
                RuntimeExceptionDao runtimeDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(Shoucang
                        .class);
                try {
                    // Loads every favorite on each call and slices in memory instead of paging in
                    // SQL.
                    List<Shoucang> shoucangs = runtimeDao.queryBuilder().orderBy("id", false).query();
                    if (shoucangs == null || (shoucangs != null && shoucangs.size() == 0)) {
                        //没有收藏新闻
                        callback.onSuccess(null);
                    } else {
                        // A page beyond the end reports null, which the callback treats as "no
                        // more". With a page size of 10 and 20 favorites, page index 2 lands here.
                        if (shoucangs.size() <= pageIndex * pageSize) {
                            //没有更多了,不需要进行新闻列表显示
                            //使用callback通知已成功且结束
                            callback.onSuccess(null);
                        } else {
                            int endIndex = 0;
                            // Clamps the last page: with size 10, 25 favorites and page index 2,
                            // endIndex is 25 and the slice is subList(20, 25).
                            if (shoucangs.size() < (pageIndex + 1) * pageSize) {
                                endIndex = shoucangs.size();
                            } else {
                                endIndex = (pageIndex + 1) * pageSize;
                            }
                            List<Shoucang> results = shoucangs.subList(pageIndex * pageSize, endIndex);
                            // After a refresh the next load starts at slice 1; otherwise the index
                            // moves forward by one.
                            pageIndex = isRefresh ? 1 : ++pageIndex;
                            callback.onSuccess(NewsListConverterUtil.convertFavorites(results));
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }


    /**
     * 保存新闻栏目菜单到数据库中
     *
     * @param menus    菜单列表
     * @param columnId 栏目ID
     */
    private void saveMenus(List<NewsListBean.Menu> menus, String columnId) {
        // Replaces the column's menus: all stored rows for the column are deleted before the new
        // ones are inserted.
        RuntimeExceptionDao runtimeDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(NewsMenu.class);
        List<NewsMenu> menuInDB = runtimeDao.queryForEq("ColumnID", columnId);
        runtimeDao.delete(menuInDB);
        for (NewsListBean.Menu menu : menus) {
            NewsMenu newsMenu = new NewsMenu();
            try {
                // A non-numeric IsAtlas is logged and leaves the field at its default, and the
                // menu is still saved.
                newsMenu.IsAtlas = Integer.valueOf(menu.IsAtlas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            newsMenu.Url = menu.Url;
            newsMenu.Title = menu.Title;
            newsMenu.ID = menu.ID;
            newsMenu.ClassID = menu.ClassID;
            newsMenu.pic = menu.pic;
            newsMenu.toppic = menu.toppic;
            newsMenu.ColumnID = columnId;
            runtimeDao.create(newsMenu);
        }
    }

    /**
     * Builds the editor, local-leader and gcdt header models from one response, skipping any the
     * converter returns as null.
     */
    private ArrayList<BaseViewModel> buildLeaderViewModels(String columnId, NewsApi.NewsListType listType,
                                                           NewsListBean bannerBean) {
        ArrayList<BaseViewModel> leaderViewModels = new ArrayList<>();
        EditorViewModel editorModel = NewsListConverterUtil.convertEditor(columnId, listType, bannerBean);
        if (editorModel != null) {
            // Each model is inserted at index 0, so the final order is gcdt, local leader, editor,
            // the reverse of construction.
            leaderViewModels.add(0, editorModel);
        }
        LocalLeaderListViewModel localLeaderModel = NewsListConverterUtil.convertLocalLeader(columnId, listType, bannerBean);
        if (localLeaderModel != null) {
            leaderViewModels.add(0, localLeaderModel);
        }
        GcdtViewModel gcdtViewModel = NewsListConverterUtil.convertGcdt(columnId, listType, bannerBean);
        if (gcdtViewModel != null) {
            leaderViewModels.add(0, gcdtViewModel);
        }
        return leaderViewModels;
    }

    /**
     * 按列表类型加载数据
     *
     * @param isRefresh 是否为刷新
     */
    private void load(boolean isRefresh) {
        // Sends the request for the current list type; results reach callback asynchronously in
        // every branch.
        if (listType == NewsListType.GaodePoi) {
            if (isRefresh) {
                // A refresh starts a new keyword search. Load-more calls startSearch() on the same
                // search object, whose results come back to the same callback.
                poiSearch.search(keyword, poiSearchCallBack);
            } else {
                //加载更多
                poiSearch.startSearch();
            }
        } else if (listType == NewsListType.PushList) {
            // The observer's flag receives isRefresh; true makes onDataReceived cache the page and
            // reset pageIndex to 1.
            networkObserver.setLoadingMore(isRefresh);
            // This local shadows the field: a refresh always asks for page 0 but leaves the field
            // to be reset by the observer.
            int pageIndex = 0;
            if (!isRefresh) {
                pageIndex = this.pageIndex;
            }
            NewsApi.loadPushList(pageSize, pageIndex, networkObserver);
        } else if (listType == NewsListType.ShouChang) {
            // Favorites are read from the local database, not the network.
            loadFavorites(isRefresh);
        } else {
            networkObserver.setLoadingMore(isRefresh);
            // lastTime from the last cached page is sent with every request, including refreshes.
            NewsApi.loadNewsList(listType, columnId,
                    isRefresh ? 0 : pageIndex, pageSize, lastTime, extraParam, networkObserver);
        }
    }

    /**
     * 解析新闻列表数据
     */
    public synchronized static ArrayList<News_list> parseNewsList(String string) {
        // Empty or null input returns an empty list.
        ArrayList<News_list> list = new ArrayList<News_list>();
        if (!TextUtils.isEmpty(string)) {
            try {
                // Each element must have every key read below. A missing key throws JSONException,
                // which stops parsing and keeps only the items read so far.
                JSONArray array = new JSONArray(string);
                for (int i = 0; i < array.length(); i++) {
                    News_list news = new News_list();
                    JSONObject object = array.getJSONObject(i);
                    news.newsID = object.getString("NewsID");
                    news.title = object.getString("title");
                    news.ClassID = object.getString("ClassID");
                    news.ClassCn = object.getString("ClassCn");
                    news.IsPic = object.getInt("IsPic");
                    news.pic = object.getString("Pic");
                    news.IsAtlas = object.getInt("IsAtlas");
                    news.Url = object.getString("Url");
                    list.add(news);
                }
                // After a full parse an empty News_list is appended, so n parsed objects give a
                // list of n + 1.
                list.add(new News_list());
            } catch (JSONException e) {
                // On a parse error the trailing empty entry is not added.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 保存新闻列表到数据库
     *
     * @param columnid 栏目ID
     */
    private void saveNewsList(List<News_list> list, String columnid) {
        // Without a column ID nothing is deleted or written.
        if (!TextUtils.isEmpty(columnid)) {
            RuntimeExceptionDao runtimeDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(News_list.class);
            //从数据库中获取该栏目下的新闻列表，如果存在，则进行删除
            List<News_list> NewsList = runtimeDao.queryForEq("ColId", columnid);
            if (NewsList != null && NewsList.size() > 0) {
                // The column's old rows are deleted even when the new list is empty, which leaves
                // an empty cache.
                runtimeDao.delete(NewsList);
            }
            //保存到数据库中
            if (list != null && list.size() > 0) {
                // The DAO's create(Collection) inserts the whole list in one call.
                runtimeDao.create(list);
            }
        }
    }

    /**
     * 将列表转换成新闻列表，并设置栏目和新闻类型
     */
    public synchronized static List<News_list> convertNewsItems(List<NewsListBean.NewsItem> items, String columnId, NewsApi.NewsListType listType) {
        // A null items list gives an empty result; each item goes through fillNewsItem in order.
        List<News_list> list = new ArrayList<>();
        if (items != null) {
            for (NewsListBean.NewsItem item : items) {
                News_list newsList = new News_list();
                fillNewsItem(newsList, item, columnId, listType);
                list.add(newsList);
            }
        }
        return list;
    }

    /**
     * 填充News_list的栏目和新闻类型
     */
    public synchronized static <T extends News_list> T fillNewsItem(T newsItem, NewsListBean.NewsItem item, String columnId, NewsApi.NewsListType listType) {
        // Fills newsItem in place and returns it, so subclasses of News_list keep their type.
        newsItem.ColId = columnId;
        // Chooses the ID field: iD when sIsXinhunan is set or for ZhuanTi, otherwise tId.
        if (BaseApplication.sIsXinhunan || listType == NewsListType.ZhuanTi) {
            //NewsID取iD值
            newsItem.newsID = item.iD;
        } else {
            //其它情况取tId
            newsItem.newsID = item.tId;
        }
        // For ZhuanTi a non-empty dID takes priority over iD.
        if (listType == NewsApi.NewsListType.ZhuanTi && item.dID != null && !item.dID.isEmpty()) {
            newsItem.newsID = item.dID;
        }
        // The ID is never left null; a missing ID becomes "".
        if (newsItem.newsID == null) {
            newsItem.newsID = "";
        }
        newsItem.title = item.title;
        newsItem.ClassID = item.classID;
        newsItem.ClassCn = item.classCn;
        newsItem.absContent = item.absContent;
        newsItem.PublishTime = item.publishTime.intValue();
        if (item.zt != null) {
            newsItem.zt = item.zt;
        }
        // Parse failures in these try blocks are ignored and leave the field at its previous
        // value.
        try {
            if (BaseApplication.sIsXinhunan) {
                newsItem.IsPic = Integer.valueOf(item.isPic);
            } else {
                // Outside sIsXinhunan the picture flag comes from the pic URL: an empty URL gives
                // 0, anything else gives 1.
                newsItem.IsPic = (TextUtils.isEmpty(item.pic)) ? 0 : 1;
            }
        } catch (Exception e) {
        }
        try {
            newsItem.IsAtlas = Integer.valueOf(item.isAtlas);
        } catch (Exception e) {
        }

        newsItem.Url = item.url;
        newsItem.show = item.show;
        try {
            // If isBigPic is null the exception skips BigPic as well, since both assignments share
            // one block.
            newsItem.IsBigPic = Integer.valueOf(item.isBigPic.intValue());
            newsItem.BigPic = item.bigPic;
        } catch (Exception e) {
        }
        try {
            newsItem.flag = Integer.valueOf(item.flag.intValue());
        } catch (Exception e) {
        }
        // Called once IsPic, IsAtlas, IsBigPic and flag are filled. pic, reply, tnum, the image
        // URLs and the video are set only after it.
        News_list.resolveItemType(newsItem);
        //图集取ypic
        if (newsItem.IsPic == 1) {
            // When IsPic is 1, atlas types 7, 12 and 20 take ypic and all others take pic. When
            // IsPic is not 1, pic is left unset.
            if (newsItem.IsAtlas == 7 || newsItem.IsAtlas == 12 || newsItem.IsAtlas == 20) {
                newsItem.pic = item.ypic;
            } else {
                newsItem.pic = item.pic;
            }
        }
        try {
            newsItem.reply = Integer.valueOf(item.reply.intValue());
        } catch (Exception e) {
        }
        newsItem.replynumber = item.replynumber;
        //标签
        newsItem.biaoqian = item.biaoqian;
        try {
            newsItem.tnum = Integer.valueOf(item.tnum.intValue());
        } catch (Exception e) {
        }
        // Only atlas type 1 with a positive tnum copies the first three tuji image URLs.
        if (newsItem.IsAtlas == 1 && newsItem.tnum > 0) {
            try {
                // With fewer than three tuji entries the URLs already copied stay set, and the
                // index error is logged.
                newsItem.ImageUrl1 = item.tuji.get(0).imageUrl;
                newsItem.ImageUrl2 = item.tuji.get(1).imageUrl;
                newsItem.ImageUrl3 = item.tuji.get(2).imageUrl;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //视频
        if (item.video != null) {
            // The video is stored as JSON and parsed back into videoPackage, which then takes the
            // item title.
            newsItem.video = GsonUtils.toJson(item.video);
            newsItem.videoPackage = VideoParser.parsePackage(newsItem.video);
            newsItem.videoPackage.title = newsItem.title;
        }
        newsItem.channel = GsonUtils.toJson(item.channel);
        newsItem.from = item.from;
        newsItem.location = item.location;
        newsItem.checker = item.checker;
        return newsItem;
    }

    /**
     * Returns the menus saved by saveMenus for that column.
     */
    public static List<NewsMenu> queryMenus(String columnId) {
        RuntimeExceptionDao runtimeDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(NewsMenu.class);
        return runtimeDao.queryForEq("ColumnID", columnId);
    }

    /**
     * Looks a subscription row up by its primary key.
     */
    public static Dingyue_list queryDingyueById(int id) {
        RuntimeExceptionDao runtimeDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(Dingyue_list.class);
        return (Dingyue_list) runtimeDao.queryForId(id);
    }

    /**
     * Inner class, so it reads and updates the outer model's pageIndex, lastTime, columnId and
     * callback directly.
     */
    public class NewsListNetworkObserver extends NetworkObserver<NewsListBean> {

        // 为true时表示刷新
        private boolean loadingMore;

        public NewsListNetworkObserver(BaseModel baseModel) {
            super(baseModel);
        }

        /**
         * The value stored here is load()'s isRefresh, so true means the next response is a first
         * page.
         */
        public void setLoadingMore(boolean loadingMore) {
            this.loadingMore = loadingMore;
        }

        @Override
        public void onDataReceived(NewsListBean data) {
            if (callback != null && data != null && data.data != null) {
                List<NewsListBean.NewsItem> dataList;
                // Chooses where the items are in the response: data.data.data outside the XHN app
                // for types other than PushList and ZhuanTi, and data.data.value otherwise.
                if (!NewsApi.IS_XHN_APP && !(NewsListType.PushList.equals(listType) || NewsListType.ZhuanTi.equals(listType))) {
                    dataList = data.data.data;
                } else {
                    dataList = data.data.value;
                }
                // Conversion happens before any caching, so the cache and the returned view models
                // share the same News_list objects.
                List<News_list> list = convertNewsItems(dataList, columnId, listType);
                List<NewsListBean.Menu> menus = data.data.menu;
                if (menus != null && menus.size() > 0) {
                    // Menus are saved from every page that carries them, not only from the first
                    // page.
                    saveMenus(data.data.menu, columnId);
                }
                // 如果是第一页或刷新时进行数据库操作
                if (pageIndex == 0 || loadingMore) {
                    // Only a refresh, or a response while pageIndex is 0, replaces the cached rows
                    // and the preference JSON and updates lastTime. Later pages are returned
                    // without caching.
                    saveNewsList(list, columnId);
                    PreferencesUtil.getInstance().setString(PREF_KEY_PREFIX + columnId, GsonUtils.toJson(data));
                    lastTime = data.data.lasttime;
                }
                // Refresh sets pageIndex to 1, so the next loadMore asks for page 1. Otherwise
                // each response moves it forward by one, for example from 2 to 3.
                pageIndex = loadingMore ? 1 : ++pageIndex;

                ArrayList<BaseViewModel> newsViewModels = NewsListConverterUtil.convertNewsList(columnId, list);
                // Header models come from the live response here, not from preferences as in
                // loadViewModels.
                ArrayList<BaseViewModel> leaderViewModels = buildLeaderViewModels(columnId, listType, data);

                // Headers are prepended only when the page has news items.
                if (newsViewModels != null && newsViewModels.size() > 0) {
                    newsViewModels.addAll(0, leaderViewModels);
                }

                callback.onSuccess(newsViewModels);
            } else {
                // A null response or a response without data is reported as a failure, with the
                // bean itself.
                callback.onFailure(data);
            }
        }

        @Override
        public void onBeanError(BaseBean base) {
            if (callback != null) {
                // Bean-level errors are passed on unchanged.
                callback.onFailure(base);
            }
        }

        @Override
        public void onFinished() {
            // The superclass handling runs first, then the caller is told the request has
            // finished, whether it succeeded or failed.
            super.onFinished();
            //通知调用者已结束
            if (callback != null) {
                callback.onFinish();
            }
        }
    }
}

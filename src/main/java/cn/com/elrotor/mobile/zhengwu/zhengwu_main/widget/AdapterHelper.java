/*
 * Keeps the backing lists and adapters for three tab views: a flat list of ZWItemViewModel rows, a
 * "banshi" list of titled sections that each carry their own grid adapter, and a "gonggao" list of
 * titled sections that each wrap a NewsListRecyclerViewAdapter. Each setup method builds an
 * adapter over one of the field lists and attaches it through RecyclerViewHelper. The update and
 * refresh methods later clear or append to those same list objects in place and call
 * notifyDataSetChanged, so the adapters are never rebuilt. updateWenzhengItems, updateNewsList and
 * updateGongGao act only when tabType matches their tab, so for them a tab's setup method must run
 * first. The two refresh methods ignore tabType.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget;

import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsListConverterUtil;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuBanShiListItemViewMode;
import cn.com.elrotor.mobile.zhengwu.views.ZhengwuGonggao_list_itemViewModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuBanshiRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuGongGaoRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengwuBanshiGridAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengTypeNewsData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cncoderx.recyclerviewhelper.RecyclerViewHelper;
import com.cncoderx.recyclerviewhelper.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import model.services.ServiceItem;
import model.services.ServicePackage;
import model.services.adapter.ServicesGridAdapter;

/**
 * RecyclerView Adapters和过程数据的整合
 */
public class AdapterHelper {

    private Context context;
    /**
     * Created by setupWenzhengList; until then it is null and updateWenzhengItems does nothing.
     */
    private ZhengWuRecyclerViewAdapter itemAdapter;
    /**
     * Built in setupBanshiList over lifeServiceItems; refreshBanshiModes puts it into the first
     * banshi section.
     */
    private ZhengwuBanshiGridAdapter lifeServiceGridAdapter;
    /**
     * Built in setupBanshiList over infoQueryItems; used only when the info-query section is
     * enabled by resource.
     */
    private ZhengwuBanshiGridAdapter infoQueryGridAdapter;
    /**
     * Created in setupBanshiList over banshiModes; refreshPublicServices and refreshServicePackage
     * call it without a null check, so setupBanshiList must have run first.
     */
    private ZhengWuBanshiRecyclerViewAdapter banshiAdapter;
    /**
     * Reassigned by every gonggao build, so it only refers to the adapter of the last section
     * built.
     */
    private NewsListRecyclerViewAdapter newsAdapter;
    private ZhengWuGongGaoRecyclerViewAdapter gongGaoAdapter;
    /**
     * Read and written only through getLoading and setLoading.
     */
    private boolean loading = false;

    /**
     * Decides which update methods take effect; the accepted values are listed on the field below.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    // 0：问政列表 1：办事 2：公告
    private int tabType = 0;

    /**
     * This single instance is shared by itemAdapter and the click listener, so it is only cleared
     * and refilled, never replaced.
     */
    private List<ZWItemViewModel> wenzhengItems = new ArrayList<>();

    private List<NewsNormalViewModel> lifeServiceItems = new ArrayList<>();
    private List<NewsNormalViewModel> infoQueryItems = new ArrayList<>();

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Rebuilt from typeNewsData by updateGongGao and from gongShiItems by updateNewsList, so
     * whichever of the two ran last decides what the gonggao tab shows.
     */
    private List<ZhengwuGonggao_list_itemViewModel> gongGaoItems = new ArrayList<>();

    public AdapterHelper(Context context) {
        this.context = context;
    }


    public void attachHeaderView(View view, RecyclerView recyclerView) {
        RecyclerViewHelper.addHeaderView(recyclerView, view, false);
    }

    public void attachFooterView(View view, RecyclerView recyclerView) {
        RecyclerViewHelper.addFooterView(recyclerView, view);
    }

    /**
     * Swaps every banshi section for one per non-empty entry of the package, then redraws.
     */
    public void refreshPublicServices(PublicServicePackage publicServicePackage) {
        buildPublicServiceModes(publicServicePackage);
        banshiAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list rather than appending, for example 5 shown rows and 3 new items
     * leave 3 rows.
     */
    public void updateWenzhengItems(List<ZWItemViewModel> items) {
        if (tabType == 0 && itemAdapter != null) {
            wenzhengItems.clear();
            wenzhengItems.addAll(items);
            itemAdapter.notifyDataSetChanged();
        }
    }

    public void refreshServicePackage(ServicePackage servicePackage) {
        buildServiceModes(servicePackage);
        banshiAdapter.notifyDataSetChanged();
    }

    /**
     * The grid adapters are created before banshiAdapter so that refreshBanshiModes can place them
     * into sections. banshiModes is appended to here, not cleared.
     */
    public void setupBanshiList(List<ZhengWuBanShiListItemViewMode> servicesList, RecyclerView recyclerView) {
        lifeServiceGridAdapter = new ZhengwuBanshiGridAdapter(context, lifeServiceItems);
        infoQueryGridAdapter = new ZhengwuBanshiGridAdapter(context, infoQueryItems);
        banshiModes.addAll(servicesList);
        banshiAdapter = new ZhengWuBanshiRecyclerViewAdapter(banshiModes);
        RecyclerViewHelper.setAdapter(recyclerView, banshiAdapter);
    }

    public void updateNewsList(List<NewsNormalViewModel> newsList, int ClassId, boolean isRefresh) {
        if (tabType == 1 && banshiAdapter != null) {
            // Integer.valueOf is unboxed for ==, so the ids compare by value. A non-numeric
            // resource string throws NumberFormatException.
            if (ClassId == Integer.valueOf(
                    BaseApplication.INSTANCE.getString(R.string.zhengwu_life_service_class_id))) {
                // On the banshi tab isRefresh is ignored and the matching grid list is always
                // replaced.
                this.lifeServiceItems.clear();
                this.lifeServiceItems.addAll(newsList);
                lifeServiceGridAdapter.notifyDataSetChanged();
            } else if (ClassId == Integer.valueOf(
                    BaseApplication.INSTANCE.getString(R.string.zhengwu_info_query_class_id))) {
                infoQueryItems.clear();
                infoQueryItems.addAll(newsList);
                infoQueryGridAdapter.notifyDataSetChanged();
            }
            // Runs even when ClassId matched neither id. It rebuilds only the fixed sections and
            // discards any built from a service package.
            refreshBanshiModes();
            banshiAdapter.notifyDataSetChanged();
        } else if (tabType == 2 && gongGaoAdapter != null && ClassId == Integer.parseInt(SharedPreferencesTools.getGongShiGongGaoTypeId(context))) {
            // Refresh replaces and paging appends, for example 10 held items plus a page of 10
            // with isRefresh false gives 20, all shown in the single gongshi section.
            if (isRefresh) {
                gongShiItems.clear();
                gongShiItems.addAll(newsList);
            } else {
                gongShiItems.addAll(newsList);
            }
            gongGaoItems.clear();
            gongGaoItems.addAll(buildGongShiItems());
            gongGaoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies into a List<BaseViewModel> because generic lists are invariant: a
     * List<NewsNormalViewModel> cannot be passed where the news adapter's element type is
     * expected.
     */
    private List<BaseViewModel> toBaseViewModels(List<NewsNormalViewModel> newsList) {
        List<BaseViewModel> baseViewModels = new ArrayList<>();
        for (NewsNormalViewModel newsNormalViewModel : newsList
                ) {
            baseViewModels.add(newsNormalViewModel);
        }
        return baseViewModels;
    }

    /**
     * Refresh replaces typeNewsData and otherwise appends. Each held entry then becomes one titled
     * section with its own news adapter.
     */
    public void updateGongGao(List<WenZhengTypeNewsData> news, boolean isRefresh) {
        if (tabType == 2 && gongGaoAdapter != null) {
            if (isRefresh) {
                typeNewsData.clear();
                typeNewsData.addAll(news);
            } else {
                typeNewsData.addAll(news);
            }
            gongGaoItems.clear();
            gongGaoItems.addAll(buildGongGaoItems());
            gongGaoAdapter.notifyDataSetChanged();
        }
    }


    private List<WenZhengTypeNewsData> typeNewsData = new ArrayList<>();
    private List<NewsNormalViewModel> gongShiItems = new ArrayList<>();

    /**
     * Package-private and shared with banshiAdapter, so the build methods clear and refill it in
     * place.
     */
    List<ZhengWuBanShiListItemViewMode> banshiModes = new ArrayList<>();

    /**
     * One section per ServiceData with a non-null, non-empty item list, for example 3 entries with
     * one empty give 2 sections. The grid goes in through setServicesGridAdapter, unlike the other
     * builders. datas must be non-null for the loop. The result is also returned to the caller.
     */
    public List<ZhengWuBanShiListItemViewMode> buildServiceModes(ServicePackage servicePackage) {
        List<ZhengWuBanShiListItemViewMode> banshiList = new ArrayList<>();
        {
            banshiModes.clear();
            for (ServicePackage.ServiceData data : servicePackage.datas) {
                List<ServiceItem> list = data.items;
                if (list != null && !list.isEmpty()) {
                    ZhengWuBanShiListItemViewMode banshiItem = new ZhengWuBanShiListItemViewMode();
                    ServicesGridAdapter servicesGridAdapter = new ServicesGridAdapter(context, data.items);
                    banshiItem.setTitle(data.type);
                    banshiItem.setServicesGridAdapter(servicesGridAdapter);
                    banshiList.add(banshiItem);
                }
            }
            banshiModes.addAll(banshiList);
        }
        return banshiList;
    }

    /**
     * The click listener reads wenzhengItems, so a click position indexes into the list currently
     * shown.
     */
    public void setupWenzhengList(List<ZWItemViewModel> items, RecyclerView recyclerView) {
        // Appends to the existing list instead of replacing it.
        wenzhengItems.addAll(items);
        itemAdapter = new ZhengWuRecyclerViewAdapter(wenzhengItems);
        RecyclerViewHelper.setAdapter(recyclerView, itemAdapter);
        RecyclerViewHelper.setOnItemClickListener(recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // An empty list skips navigation. Otherwise ARouter opens "/xhnnews/web" with the
                // row's detail_url as the "url" extra.
                if (wenzhengItems != null && wenzhengItems.size() > 0)
                    ARouter.getInstance().build("/xhnnews/web").withString("url", wenzhengItems.get(position).detail_url).navigation();
            }
        });
    }


    /**
     * Resets banshiModes to the fixed sections: life service always, then info query only if the
     * boolean resource is true, for example 1 section when it is false. It does not notify;
     * callers call notifyDataSetChanged afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void refreshBanshiModes() {
        banshiModes.clear();
        List<ZhengWuBanShiListItemViewMode> banshiList = new ArrayList<>();
        {
            ZhengWuBanShiListItemViewMode lifeService = new ZhengWuBanShiListItemViewMode();
            lifeService.setTitle(BaseApplication.INSTANCE.getString(R.string.zhengwu_life_service_name));
            lifeService.setAdapter(lifeServiceGridAdapter);
            banshiList.add(lifeService);

            if (BaseApplication.INSTANCE.getResources().getBoolean(R.bool.zhengwu_is_show_info_query)) {
                ZhengWuBanShiListItemViewMode infoQuery = new ZhengWuBanShiListItemViewMode();
                infoQuery.setTitle(BaseApplication.INSTANCE.getString(R.string.zhengwu_info_query_name));
                infoQuery.setAdapter(infoQueryGridAdapter);
                banshiList.add(infoQuery);
            }
            banshiModes.addAll(banshiList);
        }
    }

    /**
     * Like buildServiceModes, but each non-empty class's News_list items go through
     * NewsListConverterUtil.convertNormalList into a fresh list for a ZhengwuBanshiGridAdapter.
     * ClassCN becomes the title.
     */
    public List<ZhengWuBanShiListItemViewMode> buildPublicServiceModes(PublicServicePackage publicServicePackage) {
        List<ZhengWuBanShiListItemViewMode> banshiList = new ArrayList<>();
        {
            banshiModes.clear();
            for (PublicServicePackage.publicServiceData data : publicServicePackage.datas) {
                List<News_list> list = data.newsLists;
                if (list != null && !list.isEmpty()) {
                    ZhengWuBanShiListItemViewMode banshiItem = new ZhengWuBanShiListItemViewMode();
                    List<NewsNormalViewModel> modeList = new ArrayList<NewsNormalViewModel>();
                    modeList.addAll(NewsListConverterUtil.convertNormalList(data.newsLists));
                    ZhengwuBanshiGridAdapter ServicesGridAdapter = new ZhengwuBanshiGridAdapter(context, modeList);
                    banshiItem.setTitle(data.ClassCN);
                    banshiItem.setAdapter(ServicesGridAdapter);
                    banshiList.add(banshiItem);
                }
            }
            banshiModes.addAll(banshiList);
        }
        return banshiList;

    }

    /**
     * One section per typeNewsData entry, titled by its ClassCN, each with a new adapter over that
     * entry's converted news.
     */
    private List<ZhengwuGonggao_list_itemViewModel> buildGongGaoItems() {
        List<ZhengwuGonggao_list_itemViewModel> items = new ArrayList<>();
        for (int i = 0; i < typeNewsData.size(); i++) {
            ZhengwuGonggao_list_itemViewModel mode = new ZhengwuGonggao_list_itemViewModel();
            mode.setTitle(typeNewsData.get(i).getClassCN());
            newsAdapter = new NewsListRecyclerViewAdapter(
                    NewsListConverterUtil.convertNewsList("-1", typeNewsData.get(i).getNews()));
            mode.setRvAdapter(newsAdapter);
            items.add(mode);
        }
        return items;
    }

    /**
     * Always yields exactly one section titled from R.string.className, even when gongShiItems is
     * empty.
     */
    private List<ZhengwuGonggao_list_itemViewModel> buildGongShiItems() {
        List<ZhengwuGonggao_list_itemViewModel> items = new ArrayList<>();

        ZhengwuGonggao_list_itemViewModel mode = new ZhengwuGonggao_list_itemViewModel();
        mode.setTitle(context.getString(R.string.className));
        newsAdapter = new NewsListRecyclerViewAdapter(toBaseViewModels(gongShiItems));
        mode.setRvAdapter(newsAdapter);
        items.add(mode);
        return items;
    }

    /**
     * gongGaoItems stays empty until an update on tab 2 fills it. The adapter is returned for the
     * caller's own use.
     */
    public ZhengWuGongGaoRecyclerViewAdapter setupGongGaoList(RecyclerView recyclerView) {
        gongGaoAdapter = new ZhengWuGongGaoRecyclerViewAdapter(gongGaoItems);
        RecyclerViewHelper.setAdapter(recyclerView, gongGaoAdapter);
        return gongGaoAdapter;
    }


}

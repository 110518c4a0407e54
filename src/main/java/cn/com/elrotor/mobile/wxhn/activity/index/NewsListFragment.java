/*
 * Shows one news channel as a pull-to-refresh list, with a looping ad carousel on top for some
 * channels, and opens a detail, gallery, topic, browser or vote screen when an item is tapped.
 * onCreateView reads the channel from the arguments and starts a refresh. The refresh listener
 * sets isXiala or isShangla and calls getListData, which calls get_news_list and, for channels
 * with a non-empty lbo, getAdData. Those calls return a list that is used at once, and they are
 * also given a Messenger; the two Handlers later replace or append the data, adjust pageId and
 * clear the refresh flags. newsList and newsAdList are shared by the adapters, the handlers and
 * the click listeners, so each change to them is followed by notifyDataSetChanged.
 */
package cn.com.elrotor.mobile.wxhn.activity.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragment;
import cn.com.elrotor.mobile.wxhn.activity.browser.BrowserActivity;
import cn.com.elrotor.mobile.wxhn.activity.browser.ChildBrowser_activity;
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity;
import cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity;
import cn.com.elrotor.mobile.wxhn.activity.zhuanti.ZhuantiListActivity;
import cn.com.elrotor.mobile.wxhn.adapter.NewsAdAdapter;
import cn.com.elrotor.mobile.wxhn.adapter.NewsListAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list;
import cn.com.elrotor.mobile.wxhn.db.table.News_ad;
import cn.com.elrotor.mobile.wxhn.db.table.News_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_list;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment {
    /**
     * Channel read from the "dingyue_indicator" argument; its lbo decides whether the ad header
     * exists, and its title names the analytics page.
     */
    private Dingyue_list dingyue;
    private NewsAdAdapter newsAdAdapter;
    private NewsListAdapter listAdapter;
    /**
     * Backs the ad carousel; after the first getAdData this is the list instance held by
     * newsAdAdapter, so the handler clears and refills it in place instead of replacing it.
     */
    private ArrayList<News_ad> newsAdList = new ArrayList<News_ad>();
    /**
     * Rows of the channel list, held by listAdapter; replaced when pull-down results arrive and
     * extended one page at a time on pull-up.
     */
    private List<News_list> newsList = new ArrayList<News_list>();

    /**
     * Channel id as text for get_news_list; it stays "0" until onCreateView copies
     * dingyue.classid.
     */
    private String classId = "0";
    private int bannerAndMenuHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so setup, listeners and the first refresh happen
        // only once per fragment instance, even when the view is requested again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_news_item, container, false);
            // The arguments must carry a Serializable under this key; without it dingyue is null
            // and the next line throws.
            dingyue = (Dingyue_list) getArguments().getSerializable("dingyue_indicator");
            classId = String.valueOf(dingyue.classid);
            mPullRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.getRefreshableView().setOverscrollFooter(null);

            mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
            mPullRefreshListView.setOnItemClickListener(mListViewOnItemClickListener);

            // The ad header is added only for channels whose lbo is non-empty; getListData checks
            // the same condition before it loads ads.
            if (!"".equals(dingyue.lbo)) {
                adListView = mPullRefreshListView.getRefreshableView();
                adListView.addHeaderView(createAdView());
                registerForContextMenu(adListView);
            }
            // Marks the first load as a pull-down, so getListData takes the branch that creates
            // listAdapter.
            isXiala = true;

            // Offset passed to setRefreshing: a 48dp height plus a 16sp size, each converted to
            // pixels.
            bannerAndMenuHeight = Tools.dip2px(getActivity(), 48f) + Tools.sp2px(getActivity(), 16f);
            Logcat.I("bannerAndMenuHeight = " + bannerAndMenuHeight);
            mPullRefreshListView.setRefreshing(bannerAndMenuHeight);

        }
        // A cached view may still be attached to the container from an earlier call; a View can
        // have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @SuppressLint("HandlerLeak")
    private Handler newsAdHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                // arg1 1 carries the new ad list as the first element of the "list" parcelable
                // array; arg1 3 empties the carousel and removes the header view from the list.
                switch (msg.arg1) {
                    case 1:
                        /* 填充广告 */
                        ArrayList<News_ad> tempList = (ArrayList<News_ad>) msg.getData().getParcelableArrayList("list")
                                .get(0);
                        newsAdList.clear();
                        newsAdList.addAll(tempList);
                        if (newsAdAdapter != null) {
                            newsAdAdapter.notifyDataSetChanged();
                        }
                        // Dots and caption are reset to the first ad only when ads exist, because
                        // setAdTitle reads index 0.
                        if (newsAdList != null && newsAdList.size() > 0) {
                            initDots(newsAdList.size());
                            setAdTitle(0);
                        }
                        break;
                    case 3:
                        /* 清除广告 */
                        newsAdList.clear();
                        if (adListView != null && adView != null) {
                            adListView.removeHeaderView(adView);
                        }
                        newsAdAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler newsListHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (getActivity() != null) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case 1:
                        // A pull-down result replaces the whole list and resets pageId to 0, the
                        // page the pull-down asked for.
                        if (isXiala) {
                            List<News_list> tempList = (List<News_list>) msg.getData().getParcelableArrayList("list")
                                    .get(0);
                            newsList.clear();
                            newsList.addAll(tempList);
                            pageId = 0;
                        } else {
                            List<News_list> tempList = (List<News_list>) msg.getData().getParcelableArrayList("list")
                                    .get(0);
                            // Appends only if getListData did not already add this page. Example
                            // with maxId 20 and pageId 2: if getListData appended, size is 60 and
                            // 60 <= 40 fails, so there is no duplicate; if it did not, size 40
                            // passes and the page is added here.
                            if (newsList.size() <= maxId * pageId) {
                                newsList.addAll(tempList);
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // The requested page was empty, so pageId steps back to the last loaded
                        // page and totalPages records that value.
                        pageId--;
                        totalPages = pageId;
                        MyToast.show(getActivity(), "没有更多了！");
                        break;
                    case -1:
                        // A failed pull-up undoes the increment made in onPullUpToRefresh, so the
                        // next pull-up asks for the same page again.
                        if (isShangla) {
                            pageId--;
                        }
                        MyToast.show(getActivity(), (String) msg.obj);

                        break;
                    case -99:
                        if (isShangla) {
                            // Steps back only if the page was not already appended, using the same
                            // size test as the success case.
                            if (newsList.size() <= maxId * pageId) {
                                pageId--;
                            }
                        }
                        MyToast.show(getActivity(), (String) msg.obj);
                        break;
                }
                // Runs after any arg1, including unknown values, so the refresh indicator stops
                // and both flags are cleared once any response arrives.
                if (isShangla || isXiala) {
                    isShangla = false;
                    isXiala = false;
                    mPullRefreshListView.onRefreshComplete();
                }

            }
        }
    };
    /**
     * Pull-down writes the current time into the header label and reloads page 0; pull-up advances
     * pageId before loading, and the handlers step it back if that page fails or is empty.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (getActivity() != null) {
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isXiala = true;
                getListData();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Incremented before the request, so getListData asks for the next page index.
            pageId++;
            isShangla = true;
            getListData();
        }
    };
    /**
     * Sets isShow on the row at position, passes the row to updata_News_list and redraws; position
     * indexes newsList directly.
     */
    private NewsListAdapter.DeleteAdListener mDeleteAdListener = new NewsListAdapter.DeleteAdListener() {

        @Override
        public void deleteAdOnClick(int position, boolean isShow) {
            if (newsList != null && newsList.size() > 0) {
                newsList.get(position).isShow = isShow;
                updata_News_list(newsList.get(position));

                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Opens the screen that matches a carousel ad's ADType; ADType must be a numeric string, or
     * parsing throws.
     */
    private AdapterView.OnItemClickListener adOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (newsAdList != null && newsAdList.size() > 0) {
                // Carousel positions run far past the list size, so the modulo maps them back;
                // with 4 ads, position 203 selects index 3.
                position = position % newsAdList.size();
                News_ad ad = newsAdList.get(position);
                Logcat.Log("当前选中：" + ad.ADName);
                Intent intent = null;

                int isAtlas = Integer.valueOf(ad.ADType).intValue();
                switch (isAtlas) {
                    case 0:// 新闻
                    case 8:// 评论
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("newsID", ad.adID + "");
                        intent.putExtra("classid", ad.classid);
                        intent.putExtra("title", ad.ADName);
                        intent.putExtra("pic", ad.ImgUrl);
                        intent.putExtra("Url", ad.LinkUrl);
                        intent.putExtra("zt", isAtlas);
                        intent.putExtra("reply", ad.reply);
                        break;
                    case 1: /* 图集 */
                        // A gallery ad opens only when get_tuji returns images; otherwise intent
                        // stays null and nothing starts.
                        intent = null;
                        // The cast requires the host activity to be a NewIndexActivity.
                        List<Tuji> tjList = ((NewIndexActivity) getActivity()).get_tuji(String.valueOf(ad.adID));
                        if (tjList != null && tjList.size() > 0) {
                            String[] imgs = new String[tjList.size()];
                            String[] txts = new String[tjList.size()];
                            for (int i = 0; i < tjList.size(); i++) {
                                imgs[i] = tjList.get(i).ImageUrl;
                                txts[i] = tjList.get(i).Content;
                            }
                            intent = new Intent(getActivity(), ImageDetailActivity.class);
                            intent.putExtra("imgs", imgs);
                            intent.putExtra("txts", txts);
                            intent.putExtra("title", ad.ADName);
                            intent.putExtra("ID", String.valueOf(ad.adID));
                            intent.putExtra("other1", "");
                            intent.putExtra("url", ad.LinkUrl);
                            intent.putExtra("pic", ad.ImgUrl);
                        }
                        break;
                    case 2:/* 专题 */
                        intent = new Intent(getActivity(), ZhuantiListActivity.class);
                        Zhuanti_list map = new Zhuanti_list();
                        map.zhuantiID = ad.adID;
                        map.pic = ad.ImgUrl;
                        intent.putExtra("map", map);
                        break;
                    case 6:/* 链接跳转 */
                        // Links that start with this fixed prefix open BrowserActivity with a
                        // fixed title; all other links open ChildBrowser_activity titled with the
                        // ad name.
                        if (ad.LinkUrl.startsWith("http://portal.example/xhxc")) {
                            intent = new Intent(getActivity(), BrowserActivity.class);
                            intent.putExtra("PageUrl", ad.LinkUrl);
                            intent.putExtra("TitleName", "校花校草大赛");
                        } else {
                            intent = new Intent(getActivity(), ChildBrowser_activity.class);
                            intent.putExtra("PageUrl", ad.LinkUrl);
                            intent.putExtra("TitleName", ad.ADName);
                        }

                        break;
                    case 9:/* 投票 */
                        intent = new Intent(getActivity(), VotesActivity.class);
                        intent.putExtra("reply", ad.reply);
                        intent.putExtra("ID", ad.adID + "");
                        intent.putExtra("title", ad.ADName);
                        intent.putExtra("pic", ad.ImgUrl);
                        intent.putExtra("Url", ad.LinkUrl);
                        intent.putExtra("zt", 5);
                        intent.putExtra("classid", ad.classid);
                        break;
                }
                // Types with no case, and galleries with no images, leave intent null and are
                // ignored.
                if (intent != null) {
                    startActivity(intent);

                }
            }
        }
    };
    /**
     * 回到顶部
     */
    public void backTop() {
        // Scrolls only when the list has rows.
        if (newsList.size() > 0) {
            mPullRefreshListView.setSelection(0);//回到顶部
        }
    }
    /**
     * Keeps the dot indicator and the caption in step with the carousel, using the same modulo
     * mapping as the click listener.
     */
    private AdapterView.OnItemSelectedListener adOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (newsAdList != null && newsAdList.size() > 0) {
                position = position % newsAdList.size();
                setCurDot(position, newsAdList.size());
                setAdTitle(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Opens the screen that matches a list row's IsAtlas value.
     */
    private AdapterView.OnItemClickListener mListViewOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (newsList != null && newsList.size() > 0) {
                // The row id, not the raw position, selects the item, because position would also
                // count the ad header row when one is present.
                News_list map = newsList.get((int) id);
                int isAtlas = map.IsAtlas;
                Logcat.I("点击的列表：" + map.Title + "\nisAtlas= " + isAtlas);
                Intent intent = null;
                switch (isAtlas) {
                    case 1:/*图集*/
                        // As with ads, a gallery starts only when get_tuji returns images for this
                        // newsID.
                        intent = new Intent(getActivity(), ImageDetailActivity.class);
                        List<Tuji> tjList = ((NewIndexActivity) getActivity()).get_tuji(map.newsID);
                        if (tjList != null && tjList.size() > 0) {
                            String[] imgs = new String[tjList.size()];
                            String[] txts = new String[tjList.size()];
                            for (int i = 0; i < tjList.size(); i++) {
                                imgs[i] = tjList.get(i).ImageUrl;
                                txts[i] = tjList.get(i).Content;
                            }
                            intent.putExtra("imgs", imgs);
                            intent.putExtra("txts", txts);
                            intent.putExtra("title", map.Title);
                            intent.putExtra("ID", map.newsID);
                            intent.putExtra("other1", map.Other1);
                            intent.putExtra("url", map.Url);
                            intent.putExtra("pic", map.SmallPicUrl);
                            startActivity(intent);
                        }
                        break;
                    case 2:/*专题*/
                        intent = new Intent(getActivity(), ZhuantiListActivity.class);
                        Zhuanti_list ztMap = new Zhuanti_list();
                        // newsID must be numeric here, or parseInt throws.
                        ztMap.zhuantiID = Integer.parseInt(map.newsID);//专题ID
                        ztMap.pic = map.SmallPicUrl;//专题图片
                        intent.putExtra("map", ztMap);
                        startActivity(intent);
                        break;
                    case 0:/*新闻*/
                    case 8:/*评论*/
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("newsID", map.newsID);
                        intent.putExtra("classid", map.ColId);
                        intent.putExtra("title", map.Title);
                        intent.putExtra("pic", map.SmallPicUrl);
                        intent.putExtra("Url", map.Url);
                        intent.putExtra("zt", 0);
                        intent.putExtra("reply", map.reply);
                        startActivity(intent);
                        break;
                    case 6:/*链接跳转*/
                        intent = new Intent(getActivity(), ChildBrowser_activity.class);
                        intent.putExtra("PageUrl", map.Url);
                        intent.putExtra("Show_btn_Share", "true");
                        intent.putExtra("back_style", "false");
                        intent.putExtra("TitleName", map.Title);
                        startActivity(intent);
                        break;
                    case 7:
                        String link = map.Url;
                        // Type 7 needs a non-empty Url; without one, only a log line is written.
                        if (link == null || "".equals(link)) {
                            Logcat.I("链接地址为空,无法跳转");
                        } else {
                            intent = new Intent(getActivity(), ChildBrowser_activity.class);
                            intent.putExtra("PageUrl", map.Url);
                            intent.putExtra("Show_btn_Share", "true");
                            intent.putExtra("back_style", "false");
                            intent.putExtra("TitleName", map.Title);
                            startActivity(intent);
                        }
                        break;
                    case 9: // 投票
                        intent = new Intent(getActivity(), VotesActivity.class);
                        intent.putExtra("reply", map.reply);
                        intent.putExtra("ID", map.newsID);
                        intent.putExtra("classid", map.ColId);
                        intent.putExtra("zt", 5);
                        intent.putExtra("title", map.Title);
                        intent.putExtra("pic", map.SmallPicUrl);
                        intent.putExtra("Url", map.Url);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Runs after every switch branch, including branches that started nothing.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    /**
     * On the first call newsAdList is empty, so the list returned by get_home_ad is used at once
     * and the adapter and pager listeners are built around it. Later calls only request ads
     * through the Messenger and leave the handler to refresh that same list.
     */
    private void getAdData() {
        /* 如果存在广告则加载 */
        if (newsAdList != null && newsAdList.size() > 0) {
            get_home_ad(getActivity(), dingyue.lbo, new Messenger(newsAdHandler));

        } else {
            /* 获取广告 */
            newsAdList = get_home_ad(getActivity(), dingyue.lbo, new Messenger(newsAdHandler));
            if (newsAdList != null && newsAdList.size() > 0) {
                progressBar.setVisibility(View.GONE);
                initDots(newsAdList.size());
                setAdTitle(0);
            }
            newsAdAdapter = new NewsAdAdapter(getActivity(), newsAdList);

            vpAdPager.setAdapter(newsAdAdapter);
            vpAdPager.setOnItemSelectedListener(adOnItemSelectedListener);
            vpAdPager.setOnItemClickListener(adOnItemClickListener);
            // Starts deep in the looping range so the user can swipe both ways; with 4 ads this
            // selects position 200, and 200 % 4 = 0 shows the first ad.
            vpAdPager.setSelection(newsAdList.size() * 50);// 设置当前Item 为中间值
        }

    }

    /**
     * Loads ads when the channel has them, then loads news: a pull-down asks for page 0, and any
     * other call asks for pageId.
     */
    private void getListData() {
        if (!"".equals(dingyue.lbo)) {
            getAdData();
        }
        /* 获取新闻列表 */
        if (isXiala) {
            // After the first load the adapter already exists, so a pull-down only requests page 0
            // and newsListHandler replaces the rows.
            if (newsList != null && newsList.size() > 0) {
                get_news_list(getActivity(), classId, maxId, 0, new Messenger(newsListHandler));
            } else {
                // First load: the rows returned directly fill a new list, and listAdapter is
                // created around it and attached.
                newsList = new ArrayList<News_list>();
                newsList.addAll(get_news_list(getActivity(), classId, maxId, 0, new Messenger(newsListHandler)));
                listAdapter = new NewsListAdapter(getActivity(), newsList, mDeleteAdListener);
                mPullRefreshListView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            List<News_list> temp = get_news_list(getActivity(), classId, maxId, pageId, new Messenger(newsListHandler));
            if (temp != null) {
                // Appends the returned page only while the list is below that page's end. With
                // maxId 20 and pageId 2, a list of 40 rows takes the page, and the handler's own
                // test then skips it.
                if (newsList.size() < maxId * (pageId + 1)) {
                    newsList.addAll(temp);
                }
            }
        }
    }

    /**
     * Shows a type label for topic, comment and vote ads and hides it for other types, then sets
     * the caption to the ad name; position must be a valid index into newsAdList.
     */
    private void setAdTitle(int position) {
        News_ad ad = newsAdList.get(position);
        if (ad != null) {
            int isAtlas = Integer.valueOf(ad.ADType).intValue();
            switch (isAtlas) {
                case 2:/*专题*/
                    tvZT.setText("专题");
                    tvZT.setBackgroundColor(getActivity().getResources().getColor(R.color.zt_bg));
                    tvZT.setVisibility(View.VISIBLE);
                    break;
                case 8:/*评论*/
                    tvZT.setText("评论");
                    tvZT.setBackgroundColor(getActivity().getResources().getColor(R.color.pl_type_bg));
                    tvZT.setVisibility(View.VISIBLE);
                    break;
                case 9:/*投票*/
                    tvZT.setText("互动");
                    tvZT.setBackgroundColor(getActivity().getResources().getColor(R.color.zt_bg));
                    tvZT.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvZT.setVisibility(View.GONE);
                    break;
            }
            tvAdTitle.setText(ad.ADName);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one used in onPause, so start and end events pair up.
        MobclickAgent.onPageStart("新闻-"+dingyue.title);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新闻-"+dingyue.title);
    }



}

/*
 * Builds and opens news-list screens for other modules through INewsListFragmentService. Channel
 * lists, content themes and the list adapter are made directly, while the reporter and topic
 * fragments are made by class name through reflection. Each open call and startCollectionActivity
 * fills a NewsListParams with a title and a type and hands it to NewsListActivity.start with the
 * application context.
 */
package com.evnedor.wxhn.newslist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.beans.News_list
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import com.evnedor.wxhn.newslist.home.NewsCategoryFragment
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.theme.fragments.ContentThemeFragment
import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListRecyclerViewAdapter

/**
 * 新闻列表服务：给其他模块提供栏目列表 Fragment、列表适配器与收藏页入口
 */
class NewsListFragmentService : INewsListFragmentService {

    /**
     * A null or wrongly typed params gives a list with default NewsListParams instead of failing.
     */
    override fun createNewsListFragment(params: Any?): Fragment {
        return NewsCategoryFragment.newInstance(params as? NewsListParams ?: NewsListParams())
    }

    /** 内容主题列表；isFocus 为 true 时为已关注的主题 */
    override fun getNewsListFragment(isFocus: Boolean): Fragment {
        val fragment = ContentThemeFragment()
        fragment.arguments = Bundle().apply { putBoolean("isFocusTheme", isFocus) }
        return fragment
    }

    // The followed-reporters and topic pages belong to other parts; they are made by name so this
    // service does not depend on those parts being built.
    override fun getReporterFragment(): Fragment =
        newFragment("cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.focus.FocusReporterFragment")

    /** 专题：话题首页（树中唯一的专题/话题列表页） */
    override fun getTopicFragment(): Fragment = newFragment("cn.com.elrotor.mobile.topic.home.TopicHomeFragment")

    /**
     * Needs a no-argument constructor; a missing class throws ClassNotFoundException, and a class
     * that is not a Fragment a ClassCastException.
     */
    private fun newFragment(className: String): Fragment =
        Class.forName(className).getDeclaredConstructor().newInstance() as Fragment

    @Suppress("UNCHECKED_CAST")
    override fun createNewsListAdapter(viewModels: List<*>?, zhuantiId: String?): RecyclerView.Adapter<*> {
        // The cast is unchecked, so elements are only checked as BaseViewModel when used. A null
        // list becomes empty, and every item's zhuanti_id is overwritten, with null when zhuantiId
        // is null.
        val items = (viewModels as List<BaseViewModel>?).orEmpty()
        items.forEach { it.zhuanti_id = zhuantiId }
        return BaseNewsListRecyclerViewAdapter(items)
    }

    /** 专题数据（旧版新闻条目 Zhuanti_data）转为列表条目，带上专题 id */
    override fun convertZhuantiDataList(dataList: List<*>?, zhuantiId: String?): List<*> {
        // Elements that are not News_list are dropped before conversion; each converted item then
        // gets the zhuanti id.
        val list = NewsListConverterUtil.convertNewsList(dataList?.filterIsInstance<News_list>())
        list.forEach { it.zhuanti_id = zhuantiId }
        return list
    }

    /** A card's "more": the list of the given type under the card's title. */
    override fun openListTarget(title: String?, listTarget: String?) {
        // listTarget becomes the list type unchanged; start adds FLAG_ACTIVITY_NEW_TASK when this
        // context is not an Activity.
        NewsListActivity.start(ComposeBaseApplication.appContext, NewsListParams().apply {
            this.title = title
            type = listTarget
        })
    }

    /** A card's own page: the editors' recommended news under the card's title. */
    override fun openPageTarget(title: String?) {
        NewsListActivity.start(ComposeBaseApplication.appContext, NewsListParams().apply {
            this.title = title
            type = NewsListStringType.MAIN_EDITOR_RECOMMEND.value
        })
    }

    /** 我的收藏 */
    override fun startCollectionActivity() {
        NewsListActivity.start(ComposeBaseApplication.appContext, NewsListParams().apply {
            // The title is read from resources at call time, so it follows the current locale.
            title = ComposeBaseApplication.appContext.getString(R.string.newslist_my_favorite)
            type = NewsListStringType.MY_FAVORITE.value
        })
    }
}

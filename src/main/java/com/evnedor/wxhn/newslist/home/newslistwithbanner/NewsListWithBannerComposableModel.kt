/*
 * Picks the data model behind a column's news list from the params type, compared ignoring case.
 * The push type gets PushModel with its fixed list id, and the leader/topic-tag type gets the tag
 * model with the params id and from. Every other type gets the XhnRmt module list. The base class
 * is built with null, and the params arrive through the overridden property that createModel
 * reads.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.LeaderRelatedNewsAndZhuantiTagNewsListModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.NewsListModelForXhnRmt
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.PushModel

/**
 * 栏目新闻列表（含轮播等模块）的 ViewModel，按列表类型选用数据模型
 */
open class NewsListWithBannerComposableModel(newsListParams: NewsListParams?) : BaseNewsListViewModel(null) {

    override var params: NewsListParams? = newsListParams

    @Suppress("UNCHECKED_CAST")
    override fun createModel(): MvvmBaseModel<*, *> {
        // Unchecked cast: the chosen model reports its converted items back to this view model,
        // which acts as its listener.
        val listener = this as IBaseModelListener<List<BaseViewModel>>
        val newsListParams = params
        // For the module list the id falls back in this order: a non-empty classId, then classIds
        // when classId is empty, then columnId, then keyword, then an empty string. For example,
        // classId "" with classIds "12,13" gives "12,13". A null classId skips classIds and goes
        // on to columnId, and so does an empty classId whose classIds is null.
        return if (NewsListStringType.YAO_WEN_TUI_SONG.value.equals(newsListParams?.type, ignoreCase = true)) {
            PushModel(listener, PushModel.PUSH_LIST_ID)
        } else if (NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value.equals(newsListParams?.type, ignoreCase = true)) {
            LeaderRelatedNewsAndZhuantiTagNewsListModel(listener, newsListParams?.id, newsListParams?.from)
        } else {
            // 24小时热点页的频道（hour24、hncity）放在 keyword 中；自媒体推荐页的放在 columnId 中；栏目页的放在 classIds 中（classId 为空）
            NewsListModelForXhnRmt(listener, newsListParams?.classId?.ifEmpty { newsListParams.classIds } ?: newsListParams?.columnId ?: newsListParams?.keyword ?: "", listType = newsListParams?.type)
        }
    }
}

package cn.com.elrotor.mobile.xhnsearch.search.searchfragment

import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.activityViewRenderLambda
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview.AiSearchResultViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview.aiSearchResultLambda
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryAllContentViewModel
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryContentViewContent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview.SearchMoreLabelTitleContent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview.SearchMoreLabelTitleViewModel

import com.evnedor.wxhn.newslist.home.views.NewsListCardService

/** Registered for INewsListComposableService: the search results' AI answer card. */
class AiSearchResultCardService : NewsListCardService<AiSearchResultViewModel>(AiSearchResultViewModel::class.java, aiSearchResultLambda)

/** Registered for INewsListComposableService: the "search all content" prompt under title results. */
class TryAllContentCardService : NewsListCardService<TryAllContentViewModel>(TryAllContentViewModel::class.java, TryContentViewContent)

/** Registered for INewsListComposableService: a result section's title with its "more" link. */
class SearchMoreLabelTitleCardService : NewsListCardService<SearchMoreLabelTitleViewModel>(SearchMoreLabelTitleViewModel::class.java, SearchMoreLabelTitleContent)

/** Registered for INewsListComposableService: an activity (活动) among the results. */
class ActivityCardService : NewsListCardService<ActivityViewModel>(ActivityViewModel::class.java, activityViewRenderLambda)

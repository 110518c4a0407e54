/*
 * Binds a city view model to a news-list row and makes the whole row open the model's router
 * target through IntentUtil when tapped.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.city

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemCityViewBinding

/**
 * 城市切换列表item
 */
@SuppressLint("ViewConstructor")
class CityView(context: Context?, isAddEasySwipeMenuLayout: Boolean) : BaseNewsListItemView<NewsListItemCityViewBinding, CityViewModel>(context, isAddEasySwipeMenuLayout) {
    override fun setViewLayoutId(): Int {
        return R.layout.news_list_item_city_view
    }

    override fun setDataToView(data: CityViewModel?) {
        dataBinding.viewModel = data
        // The click is set on the binding root here rather than in the empty onRootClick, and a
        // null model passes a null router to IntentUtil.
        dataBinding.root.setOnClickListener { view -> IntentUtil.startIntent(view.context, data?.router) }
    }

    override fun onRootClick(view: View?) {

    }
}

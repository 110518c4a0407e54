package cn.com.elrotor.mobile.common.services.newslist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** News-list fragments and adapters made for other parts (channel, topic, push list, focus tabs). */
interface INewsListFragmentService {
    fun createNewsListFragment(params: Any?): Fragment
    fun getNewsListFragment(params: Any?): Fragment = createNewsListFragment(params)
    fun getFragment(params: Any?): Fragment = createNewsListFragment(params)
    fun getNewsListFragment(isFocus: Boolean): Fragment
    fun getReporterFragment(): Fragment
    fun getTopicFragment(): Fragment
    fun createNewsListAdapter(viewModels: List<*>?, zhuantiId: String?): RecyclerView.Adapter<*>
    fun convertZhuantiDataList(dataList: List<*>?, zhuantiId: String?): List<*>
    fun startCollectionActivity()

    /** Opens the list a card points at (listTarget: the list's type) under the given title. */
    fun openListTarget(title: String?, listTarget: String?)

    /** Opens the card's own page of news under the given title. */
    fun openPageTarget(title: String?)
}

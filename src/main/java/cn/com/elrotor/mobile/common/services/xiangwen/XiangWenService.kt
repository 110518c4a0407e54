/*
 * Declares the XiangWen feature's entry points: its Compose tab, starting the feature from a named
 * source, complaint detail and article pages, tag-type lists, a search Fragment and a view-model
 * factory for list items.
 */
package cn.com.elrotor.mobile.common.services.xiangwen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/** XiangWen (complaints and answers): its tab, complaint pages, search and message tags. */
interface XiangWenService {
    @Composable
    fun XiangWenTabContent(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>)
    fun startXiangWen(from: String?)
    fun openXiangWen(from: String?) { startXiangWen(from) }
    fun openComplaintDetail(detailId: String?, detailType: String?, detailUrl: String?, title: String?)
    /**
     * Passes params on as the title argument of openComplaintDetail.
     */
    fun gotoComplaintDetail(detailId: String?, detailType: String?, detailUrl: String?, params: String?) {
        openComplaintDetail(detailId, detailType, detailUrl, params)
    }
    fun openArticle(openTs: String?, title: String?)
    fun openTagType(tagTypeId: String?, type: String?)
    fun getSearchFragment(): Fragment
    fun createViewModel(item: Any?): Any?
}

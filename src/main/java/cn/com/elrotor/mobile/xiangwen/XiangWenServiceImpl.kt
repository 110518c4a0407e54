/*
 * Answers every XiangWenService call from inside the XiangWen module. The tab is drawn by
 * XiangWenHomeComposable, the search page gets a new XiangWenSearchFragment, complaints become
 * view models, and each open or start call builds an Intent to one of the module's activities.
 * AutoService registers the class for ServiceLoader lookup. Arguments go into extras unchecked, so
 * a null argument arrives as a null extra.
 */
package cn.com.elrotor.mobile.xiangwen

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.beans.Complaint
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import cn.com.elrotor.mobile.xiangwen.home.XiangWenHomeActivity
import cn.com.elrotor.mobile.xiangwen.home.XiangWenHomeComposable
import cn.com.elrotor.mobile.xiangwen.interact.XiangWenInteractActivity
import cn.com.elrotor.mobile.xiangwen.search.XiangWenSearchFragment
import cn.com.elrotor.mobile.xiangwen.utils.CommonViewModelConvertUtils
import com.google.auto.service.AutoService

/** The XiangWen part as the rest of the app reaches it: its tab, its pages and its search results. */
@AutoService(XiangWenService::class)
class XiangWenServiceImpl : XiangWenService {

    @Composable
    override fun XiangWenTabContent(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
        XiangWenHomeComposable(isSelected, splashActivityLifecycle)
    }

    override fun startXiangWen(from: String?) {
        start(Intent(ComposeBaseApplication.appContext, XiangWenHomeActivity::class.java).putExtra("from", from))
    }

    /**
     * Sends is_complaint true; openArticle uses the same activity with false.
     */
    override fun openComplaintDetail(detailId: String?, detailType: String?, detailUrl: String?, title: String?) {
        start(
            Intent(ComposeBaseApplication.appContext, XiangWenDetailActivity::class.java)
                .putExtra("id", detailId)
                .putExtra("type", detailType)
                .putExtra("url", detailUrl)
                .putExtra("title", title)
                .putExtra("is_complaint", true)
        )
    }

    /** [openTs] is the article's address, or its id when it is no web address. */
    override fun openArticle(openTs: String?, title: String?) {
        // "http" covers https as well. A null or any other value, such as a plain id, goes under
        // the id extra.
        val isUrl = openTs?.startsWith("http") == true
        start(
            Intent(ComposeBaseApplication.appContext, XiangWenDetailActivity::class.java)
                .putExtra(if (isUrl) "url" else "id", openTs)
                .putExtra("title", title)
                .putExtra("is_complaint", false)
        )
    }

    /** The messages of one tag type (type "1": notices, else comments). */
    override fun openTagType(tagTypeId: String?, type: String?) {
        // type travels as an Int: "1" gives 1, while null or a non-number gives 0.
        start(
            Intent(ComposeBaseApplication.appContext, XiangWenInteractActivity::class.java)
                .putExtra("type", type?.toIntOrNull() ?: 0)
                .putExtra("messageTagId", tagTypeId)
        )
    }

    /**
     * A new fragment on every call, so no instance is shared.
     */
    override fun getSearchFragment(): Fragment = XiangWenSearchFragment()

    /**
     * Input that is not a Complaint, null included, gives null rather than an exception.
     */
    override fun createViewModel(item: Any?): Any? =
        (item as? Complaint)?.let { CommonViewModelConvertUtils.toComplaintViewModel(it) }

    /**
     * The application context is not an Activity, so startActivity needs FLAG_ACTIVITY_NEW_TASK to
     * open a screen from it.
     */
    private fun start(intent: Intent) {
        ComposeBaseApplication.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

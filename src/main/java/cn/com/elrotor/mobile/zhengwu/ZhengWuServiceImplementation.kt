/*
 * Implements IZhengWuService, found through AutoService, and starts every activity from the
 * application context. openZhengWu starts ZhengWuServiceActivity. gotoDetail, openUrl and
 * showCommentDialog each work out a page address and then call openWebPage, which starts the web
 * activity named by WEB_PAGE. servicePage builds the service screen in code and fills one adapter
 * from two ServiceModel loads that may finish in either order. Each load refills its own list, and
 * the shared list is rebuilt government-first every time.
 */
package cn.com.elrotor.mobile.zhengwu

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI

import com.google.auto.service.AutoService

import model.services.ServiceItem
import model.services.ServiceModel
import model.services.ServicePackage
import model.services.adapter.RecyclerviewAdapter

/**
 * The government part as the newer program reaches it: the service page (the government and
 * people's-livelihood service grids), and 问政 items, pages and replies opened in the government
 * web page (ZhengwuWebActivity, by its url / wid / title extras as the old item views send them).
 */
@AutoService(IZhengWuService::class)
class ZhengWuServiceImplementation : IZhengWuService {

    /** Opens the service page (ZhengWuServiceActivity) with this title over its grid. */
    override fun openZhengWu(title: String) {
        // Using the application context means callers need no activity. That is why the intent
        // carries FLAG_ACTIVITY_NEW_TASK: without it, startActivity from a non-activity context
        // throws.
        val context = BaseApplication.INSTANCE.applicationContext
        context.startActivity(Intent(context, ZhengWuServiceActivity::class.java)
            .putExtra("title", title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * A null or empty id opens nothing. Otherwise the [wid] placeholder in the content url
     * template is replaced by the id; for example, a template a/[wid]/b with id 42 gives a/42/b.
     * The id is also sent as the wid extra.
     */
    override fun gotoDetail(id: String?) {
        if (id.isNullOrEmpty()) return
        openWebPage(XhnCloudAPI.contentUrl().replace("[wid]", id), id, null)
    }

    /**
     * A null or empty url is ignored. No wid or title extra is sent.
     */
    override fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        openWebPage(url, null, null)
    }

    /**
     * A given url wins. The template is used only when url is empty and wzId is not. If url is
     * empty and wzId is empty or null, nothing opens. wzId and title go along as extras whenever
     * they are not null, even when url was given.
     */
    override fun showCommentDialog(wzId: String?, url: String?, title: String?) {
        val page = if (url.isNullOrEmpty() && !wzId.isNullOrEmpty()) XhnCloudAPI.contentUrl().replace("[wid]", wzId) else url
        if (page.isNullOrEmpty()) return
        openWebPage(page, wzId, title)
    }

    /**
     * The activity is named by a string, so a wrong or undeclared WEB_PAGE only shows up when
     * startActivity throws ActivityNotFoundException.
     */
    private fun openWebPage(url: String, wid: String?, title: String?) {
        val context = BaseApplication.INSTANCE.applicationContext
        val intent = Intent().setClassName(context, WEB_PAGE)
            .putExtra("url", url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Null extras are left out entirely, so the web page sees them as absent.
        if (wid != null) intent.putExtra("wid", wid)
        if (title != null) intent.putExtra("title", title)
        context.startActivity(intent)
    }

    /** The title over one grid holding the government services, then the livelihood ones. */
    fun servicePage(context: Context, title: String, model: ServiceModel): LinearLayout {
        // items is the list the adapter was built on. show only changes its content and then calls
        // notifyDataSetChanged; it never gives the adapter a new list.
        val items = ArrayList<ServiceItem>()
        val adapter = RecyclerviewAdapter(context, items)
        val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        page.addView(TextView(context).apply {
            text = title
            textSize = 18f
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            setPadding(32, 24, 32, 24)
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        page.addView(RecyclerView(context).apply {
            // Four services per row.
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Each load owns one of these lists. Keeping them apart lets either load finish first
        // while the grid still lists government services before livelihood ones.
        val zhengwu = ArrayList<ServiceItem>()
        val minsheng = ArrayList<ServiceItem>()
        // Rebuilds the whole grid from both lists on every call. For example, if 6 livelihood
        // items arrive first, the grid shows 6; when 8 government items follow, it shows those 8
        // and then the 6, 14 in all.
        fun show() {
            items.clear()
            items.addAll(zhengwu)
            items.addAll(minsheng)
            adapter.notifyDataSetChanged()
        }
        // Both loads start at once, their callbacks may come in any order, and each callback calls
        // show. The caller owns model; ZhengWuServiceActivity destroys it in onDestroy.
        model.loadZhengwuServices(collect(zhengwu, ::show))
        model.loadMinshengServices(collect(minsheng, ::show))
        return page
    }

    /**
     * Builds a callback that writes one load's result into its own list and then redraws.
     */
    private fun collect(into: MutableList<ServiceItem>, show: () -> Unit) = object : BaseCallbackInterface<ServicePackage> {
        override fun onSuccess(t: ServicePackage) {
            // Clearing first means a repeated success replaces that section instead of adding
            // duplicates.
            into.clear()
            // A null datas leaves the section empty. Otherwise each package group's items are
            // appended in order.
            t.datas?.forEach { into.addAll(it.items) }
            show()
        }

        // A failed load changes nothing, so that section keeps what it had, or stays empty if it
        // never succeeded.
        override fun onFailure(t: ServicePackage) {}

        override fun onFinish() {}
    }

    companion object {
        /**
         * Full class name of the web page activity that openWebPage starts.
         */
        const val WEB_PAGE = "cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWebActivity"
    }
}

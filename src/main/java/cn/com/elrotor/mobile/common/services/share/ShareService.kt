/*
 * Builds the share panel as a dialog whose grid cells each pair, by index, with an action, and
 * falls back to the system share sheet when no Activity is at hand. share, customShare and the
 * text form of sharePoster all reach panel (the last two through favoritePanel), while the view
 * form of sharePoster sends straight to the chooser. While the dialog is open, an observer on the
 * caller's LiveData relabels the 收藏 cell, and dismissing the dialog removes that observer.
 */
package cn.com.elrotor.mobile.common.services.share

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ArrayAdapter
import android.widget.GridView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.services.SPIInstance
import com.google.auto.service.AutoService

/**
 * The share panel: sharing to other apps (the social SDKs, WeChat, QQ, Weibo, are not in this
 * build: the item's title, text and link go to the system share sheet, where the user picks the
 * app) beside the actions the caller asks for: 收藏 (its state follows the caller's live data),
 * 字号, 复制链接 and 举报. A poster shares its link and title the same way.
 */
@AutoService(IShareService::class)
class ShareService : IShareService {
    /**
     * Null flags count as off. The favourite action reaches the panel only when showShoucang is
     * true, but collectLiveData is invoked either way.
     */
    override fun share(
        activity: Context?, url: String?, title: String?, desc: String?, logo: String?, pic: String?,
        showPoster: Boolean?, showFontSize: Boolean?, showReport: Boolean?, showCopyLink: Boolean?,
        showShoucang: Boolean?, type: Int, newsId: String?, classId: String?,
        toggleFavoriteLambda: (() -> Unit)?, collectLiveData: (() -> LiveData<*>?)?
    ) = panel(activity, title, desc, url, newsId, showFontSize == true, showReport == true, showCopyLink == true,
        if (showShoucang == true) toggleFavoriteLambda else null, collectLiveData?.invoke())

    /**
     * Only the title, content and link are shared, and whether 收藏 shows is up to favoritePanel.
     */
    override fun customShare(
        shareType: Int, title: String?, content: String?, image: String?, link: String?,
        posterImg: String?, contentType: Int, onFavorite: (() -> Unit)?,
        checkFavoriteCollectedStatus: (() -> LiveData<*>?)?
    ) = favoritePanel(title, content, link, onFavorite, checkFavoriteCollectedStatus)

    /**
     * No panel is shown here: the link and title go straight to the system share sheet.
     */
    override fun sharePoster(activity: Activity?, view: View?, bitmap: Bitmap?, url: String?, title: String?, isReporter: Boolean) =
        send(activity, title, null, url)

    /**
     * content is used unless it is null, so an empty content still wins over desc.
     */
    override fun sharePoster(
        title: String?, content: String?, desc: String?, url: String?, imgUrl: String?, type: Int,
        onFavorite: (() -> Unit)?, checkFavoriteCollectedStatus: (() -> LiveData<*>?)?
    ) = favoritePanel(title, content ?: desc, url, onFavorite, checkFavoriteCollectedStatus)

    override fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** A web page's share: 收藏 is offered where the page gives its favourite state. */
    private fun favoritePanel(title: String?, text: String?, url: String?, onFavorite: (() -> Unit)?, state: (() -> LiveData<*>?)?) {
        // The supplier is invoked once; a null LiveData hides 收藏 even when onFavorite is given.
        val favoriteState = state?.invoke()
        // With no context, panel uses the top activity; font size, report and copy link are never
        // offered on this path.
        panel(null, title, text, url, null, false, false, false, if (favoriteState != null) onFavorite else null, favoriteState)
    }

    @Suppress("UNCHECKED_CAST")
    private fun panel(
        context: Context?, title: String?, text: String?, url: String?, newsId: String?, fontSize: Boolean,
        report: Boolean, copyLink: Boolean, toggleFavorite: (() -> Unit)?, favoriteState: LiveData<*>?
    ) {
        // A non-Activity context, or a null one with no foreground activity, skips the dialog and
        // goes straight to the share sheet.
        val activity = (context ?: ForegroundManager.getTopActivity()) as? Activity ?: return send(context, title, text, url)
        val labels = arrayListOf("分享到其他应用")
        // labels and actions grow in step, so cell i of the grid runs actions[i].
        val actions = arrayListOf<() -> Unit>({ send(activity, title, text, url) })
        // This is always 1, because it is taken before 收藏 is added. Without 收藏, index 1 belongs to
        // another action, which is why the checks below also test toggleFavorite.
        val favoriteAt = labels.size
        if (toggleFavorite != null) { labels += "收藏"; actions += toggleFavorite }
        if (fontSize) {
            labels += "字号"
            actions += { activity.startActivity(Intent().setClassName(activity, "cn.com.elrotor.loginutil.activity.SettingFontSizeActivity")) }
        }
        // A null or blank link hides this cell even when copyLink is asked for.
        if (copyLink && !url.isNullOrBlank()) {
            labels += "复制链接"
            actions += {
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(title, url))
                MyToast.show(activity, "复制链接成功，可以粘贴内容到您需要的地方了")
            }
        }
        if (report) {
            labels += "举报"
            // A null newsId is sent as an empty query value.
            actions += {
                SPIInstance.webService.startWebActivity(activity,
                    "https://report.example/app/pages/report/index?appid=${ComposeBaseApplication.application.getAppId()}&newsid=${newsId.orEmpty()}")
            }
        }
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.share_popupwindow)
        val adapter = ArrayAdapter(activity, R.layout.share_item, R.id.share_name, labels)
        val grid = dialog.findViewById<GridView>(R.id.gv_share)!!
        grid.adapter = adapter
        // 收藏 keeps the panel open, so its label shows the new state.
        grid.setOnItemClickListener { _, _, position, _ ->
            if (toggleFavorite == null || position != favoriteAt) dialog.dismiss()
            // This relies on labels and actions matching by index; by the time it runs, every cell
            // except 收藏 has already dismissed the panel.
            actions[position]()
        }
        dialog.findViewById<View>(R.id.tv_share_trans)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.share_cancel)!!.setOnClickListener { dialog.dismiss() }
        if (toggleFavorite != null && favoriteState != null) {
            // Only a value equal to true shows 已收藏; false, null or anything else shows 收藏.
            val observer = Observer<Any?> { collected ->
                labels[favoriteAt] = if (collected == true) "已收藏" else "收藏"
                adapter.notifyDataSetChanged()
            }
            (favoriteState as LiveData<Any?>).observeForever(observer)
            // observeForever is tied to no lifecycle, so this listener is what detaches the
            // observer.
            dialog.setOnDismissListener { favoriteState.removeObserver(observer) }
        }
        dialog.show()
    }

    private fun send(context: Context?, title: String?, text: String?, url: String?) {
        // Blanks are dropped and repeats merged in order: for example, title "A", text null and
        // url "A" give the body "A".
        val body = listOf(title, text, url).filter { !it.isNullOrBlank() }.distinct().joinToString("\n")
        if (body.isEmpty()) return
        val ctx = context ?: ComposeBaseApplication.appContext ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title.orEmpty())
            .putExtra(Intent.EXTRA_TEXT, body)
        val chooser = Intent.createChooser(send, "分享到")
        // Starting an activity from a non-Activity context needs a new task.
        if (ctx !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(chooser)
    }
}

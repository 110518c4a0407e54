package cn.com.elrotor.mobile.common.services.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LiveData
import cn.com.elrotor.composebase.ComposeBaseApplication
import com.google.auto.service.AutoService

/**
 * Sharing without the social SDKs (WeChat, QQ, Weibo are not in this build): the item's title,
 * text and link go to the system share sheet, where the user picks the app. A poster shares its
 * link and title the same way.
 */
@AutoService(IShareService::class)
class ShareService : IShareService {
    override fun share(
        activity: Context?, url: String?, title: String?, desc: String?, logo: String?, pic: String?,
        showPoster: Boolean?, showFontSize: Boolean?, showReport: Boolean?, showCopyLink: Boolean?,
        showShoucang: Boolean?, type: Int, newsId: String?, classId: String?,
        toggleFavoriteLambda: (() -> Unit)?, collectLiveData: (() -> LiveData<*>?)?
    ) = send(activity, title, desc, url)

    override fun customShare(
        shareType: Int, title: String?, content: String?, image: String?, link: String?,
        posterImg: String?, contentType: Int, onFavorite: (() -> Unit)?,
        checkFavoriteCollectedStatus: (() -> LiveData<*>?)?
    ) = send(null, title, content, link)

    override fun sharePoster(activity: Activity?, view: View?, bitmap: Bitmap?, url: String?, title: String?, isReporter: Boolean) =
        send(activity, title, null, url)

    override fun sharePoster(
        title: String?, content: String?, desc: String?, url: String?, imgUrl: String?, type: Int,
        onFavorite: (() -> Unit)?, checkFavoriteCollectedStatus: (() -> LiveData<*>?)?
    ) = send(null, title, content ?: desc, url)

    override fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun send(context: Context?, title: String?, text: String?, url: String?) {
        val body = listOf(title, text, url).filter { !it.isNullOrBlank() }.distinct().joinToString("\n")
        if (body.isEmpty()) return
        val ctx = context ?: ComposeBaseApplication.appContext ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title.orEmpty())
            .putExtra(Intent.EXTRA_TEXT, body)
        val chooser = Intent.createChooser(send, "分享到")
        if (ctx !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(chooser)
    }
}

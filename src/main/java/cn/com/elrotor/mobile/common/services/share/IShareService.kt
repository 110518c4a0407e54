/*
 * Declares the share panel. The default methods reduce to the long share call or to the view-based
 * sharePoster, leaving share, customShare, both sharePoster forms and onActivityResult to the
 * implementation.
 */
package cn.com.elrotor.mobile.common.services.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LiveData

/** Share panel (WeChat, QQ, Weibo, poster, copy link) with the favourite toggle of the shared item. */
interface IShareService {
    /**
     * Every parameter after logo is optional. collectLiveData is a supplier, so the favourite
     * state is produced when the implementation asks for it, not at the call.
     */
    fun share(
        activity: Context?,
        url: String?,
        title: String?,
        desc: String?,
        logo: String?,
        pic: String? = null,
        showPoster: Boolean? = null,
        showFontSize: Boolean? = null,
        showReport: Boolean? = null,
        showCopyLink: Boolean? = null,
        showShoucang: Boolean? = null,
        type: Int = 0,
        newsId: String? = null,
        classId: String? = null,
        toggleFavoriteLambda: (() -> Unit)? = null,
        collectLiveData: (() -> LiveData<*>?)? = null
    )

    /**
     * Shares plain text: the text goes in as the title, with url, description and logo null.
     */
    fun share(context: Context?, text: String?) { share(context, null, text, null, null) }
    fun showShareDialog(
        activity: Context?, url: String?, title: String?, desc: String?, logo: String?, pic: String?,
        showPoster: Boolean?, showFontSize: Boolean?, showReport: Boolean?, showCopyLink: Boolean?,
        showShoucang: Boolean?, type: Int, newsId: String?, classId: String?,
        toggleFavoriteLambda: (() -> Unit)?, collectLiveData: (() -> LiveData<*>?)?
    ) {
        // Forwards every argument unchanged; the only difference from share is that none of them
        // has a default.
        share(activity, url, title, desc, logo, pic, showPoster, showFontSize, showReport, showCopyLink,
            showShoucang, type, newsId, classId, toggleFavoriteLambda, collectLiveData)
    }
    fun showShare(
        activity: Context?, url: String?, title: String?, content: String?, imgUrl: String?,
        showWebHttp: Boolean = false, showNovel: Boolean = false, showCopyLink: Boolean = false,
        onFavorite: (() -> Unit)? = null, checkFavoriteCollectedStatus: (() -> LiveData<*>?)? = null
    ) {
        // The favourite supplier is called here once to decide whether 收藏 shows, and a null
        // LiveData hides it. The supplier is still passed on, so an implementation may call it
        // again.
        share(activity, url, title, content, imgUrl, showCopyLink = showCopyLink,
            showShoucang = checkFavoriteCollectedStatus?.invoke() != null,
            toggleFavoriteLambda = onFavorite, collectLiveData = checkFavoriteCollectedStatus)
    }
    fun customShare(
        shareType: Int, title: String?, content: String?, image: String?, link: String?,
        posterImg: String?, contentType: Int, onFavorite: (() -> Unit)?, checkFavoriteCollectedStatus: (() -> LiveData<*>?)?
    )
    /**
     * url and title default to null and isReporter defaults to false, which the two aliases below
     * rely on.
     */
    fun sharePoster(activity: Activity?, view: View?, bitmap: Bitmap?, url: String? = null, title: String? = null, isReporter: Boolean = false)
    /** A web page's poster share (type 2) with its own title, text, description, link and picture. */
    fun sharePoster(
        title: String?, content: String?, desc: String?, url: String?, imgUrl: String?, type: Int,
        onFavorite: (() -> Unit)?, checkFavoriteCollectedStatus: (() -> LiveData<*>?)?
    )
    /**
     * The same as sharePoster with isReporter false; sharePosterView below is identical.
     */
    fun shareImage(activity: Activity?, view: View?, bitmap: Bitmap?, url: String?, title: String?) { sharePoster(activity, view, bitmap, url, title) }
    fun sharePosterView(activity: Activity?, view: View?, bitmap: Bitmap?, url: String?, title: String?) { sharePoster(activity, view, bitmap, url, title) }
    fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, data: Intent?)
}

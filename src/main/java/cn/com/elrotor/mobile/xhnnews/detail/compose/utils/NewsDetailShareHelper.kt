/*
 * Builds a share poster for a news detail and hands it to the share service. shareNewsDetail picks
 * a cover image URL and loads the poster assets asynchronously. In the callback,
 * generateAndShareNewsPoster renders the title, the formatted publish time, the cover, the logo
 * and a QR code of the article URL into one view and shares it.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.utils

import android.app.Activity

import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.shareposter.SharePosterAssets
import cn.com.elrotor.mobile.common.shareposter.SharePosterData
import cn.com.elrotor.mobile.common.shareposter.createSharePosterView
import cn.com.elrotor.mobile.common.shareposter.loadPosterAssets
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnnews.R

/**
 * 生成分享海报的入口。
 * 海报图优先使用 [imageSIUrl]，为空白时依次取 pic、share_img。
 */
fun shareNewsDetail(activity: Activity, news: News_detail, imageSIUrl: String? = null) {
    MyToast.show("正在生成海报...")
    // Example: if imageSIUrl is "  " and pic is null, both count as blank, so share_img is used.
    var posterUrl = imageSIUrl ?: ""
    if (posterUrl.isBlank()) {
        posterUrl = news.pic ?: ""
    }
    if (posterUrl.isBlank()) {
        posterUrl = news.share_img ?: ""
    }
    activity.loadPosterAssets(posterUrl) { assets -> activity.generateAndShareNewsPoster(news, assets) }
}

private fun Activity.generateAndShareNewsPoster(news: News_detail, assets: SharePosterAssets) {
    // The assets load asynchronously, so the activity may be closing or gone by the time this
    // callback runs; in that case nothing is built.
    if (isDestroyed || isFinishing) return
    try {
        val url = news.Url ?: ""
        val title = news.title ?: ""
        // The publish time is formatted like "2024-05-01 08:30" for the poster.
        val shareTime = DateUtil.getStrTime(news.PublishTime, "yyyy-MM-dd HH:mm")
        val posterView = createSharePosterView(
            this,
            SharePosterData(
                title = title,
                publishTime = shareTime,
                coverBitmap = assets.coverBitmap,
                qrBitmap = SPIInstance.qrCodeService.createQrCode(url),
                waveResId = R.mipmap.ic_share_wave,
                logoBitmap = assets.logoBitmap,
                logoUrl = assets.logoUrl
            )
        )
        SPIInstance.shareService.sharePosterView(this, posterView, null, url, title)
    } catch (e: Exception) {
        // Any failure during rendering or sharing is shown to the user as a toast with the
        // exception message.
        e.printStackTrace()
        MyToast.show("海报生成出错: ${e.message}")
    }
}
